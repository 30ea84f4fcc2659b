// Stand-in for AMap 3D map's com.amap.api.maps.UiSettings (only the zoom-controls flag the app sets).
package com.amap.api.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled = true;

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
