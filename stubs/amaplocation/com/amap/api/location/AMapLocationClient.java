// Stands in for AMap location 6.5.1's AMapLocationClient. The real one needs AMap's servers to name a fix's city, and
// there is no network here. This one reports the emulated device's fix: the newest last known location of the
// platform LocationManager (GPS, network or passive provider). With an address wanted, it names the place through
// the AMap search stand-in's reverse geocoding (its small place list). Error 12 = no location permission, 13 = no fix.
// The result arrives on the main thread; a one-shot client stops after it.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AMapLocationClient {
    private static boolean privacyShown, privacyAgreed;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * These flags are only recorded in this stub and nothing reads them. The real constructor
     * throws until privacy show and agree are both set true.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    /**
     * Each startLocation gives one result here even when not one-shot, whereas the real client
     * keeps reporting at the option's interval until stopped.
     */
    public void startLocation() {
        started = true;
        main.post(() -> {
            if (!started) return;
            AMapLocation result = locate();
            if (option.isOnceLocation()) started = false;
            if (listener != null) listener.onLocationChanged(result);
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(12, "缺少定位权限");
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        }
        if (best == null) return new AMapLocation(13, "定位失败，没有可用的定位结果");
        AMapLocation result = new AMapLocation(best);
        if (option.isNeedAddress()) {
            RegeocodeAddress a = new GeocodeSearch(context).getFromLocation(
                    new RegeocodeQuery(new LatLonPoint(best.getLatitude(), best.getLongitude()), 1000f, GeocodeSearch.AMAP));
            if (a != null) result.setAddress(a.getProvince(), a.getCity(), a.getDistrict(), a.getFormatAddress());
        }
        return result;
    }
}
