// Stands in for AMap search 7.9.0's RegeocodeQuery: the point to name, a radius and the coordinate type.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    /**
     * Drops radius and latLonType, which AMap's RegeocodeQuery keeps.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() { return point; }
}
