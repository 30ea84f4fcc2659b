// Stands in for AMap search 7.9.0's GeocodeResult (forward geocoding; the app never asks for it).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
