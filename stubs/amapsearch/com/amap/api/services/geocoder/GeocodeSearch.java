// Stands in for AMap search 7.9.0's GeocodeSearch. The real one asks AMap's servers; this one reverse-geocodes to the
// nearest entry of the small place list (com.amap.api.services.core.Places). Asynchronous answers arrive on the main
// thread with code 1000 (success); a point far from every place gets an address with empty parts.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once from the place list, while the real call is a blocking network request that
     * throws AMapException on failure.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        String[] p = Places.nearest(query.getPoint().getLatitude(), query.getPoint().getLongitude());
        if (p == null) return new RegeocodeAddress("", "", "", "");
        return new RegeocodeAddress(p[1], p[2], p[3], p[1] + (p[1].equals(p[2]) ? "" : p[2]) + p[3] + p[4]);
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
        main.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, 1000);
        });
    }
}
