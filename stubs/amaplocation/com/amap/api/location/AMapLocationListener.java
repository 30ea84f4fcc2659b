// Stands in for AMap location 6.5.1's AMapLocationListener (the real jar needs AMap's servers for a fix's address).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
