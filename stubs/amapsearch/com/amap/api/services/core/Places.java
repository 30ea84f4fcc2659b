// Not an AMap class: the small place list the AMap search stand-in answers from, in place of AMap's servers
// (GeocodeSearch reverse-geocodes to the nearest entry, PoiSearch finds entries by keyword).
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class Places {
    /** name, province, city, district, address, latitude, longitude */
    private static final String[][] LIST = {
            {"西湖风景区", "浙江省", "杭州市", "西湖区", "龙井路1号", "30.2431", "120.1500"},
            {"杭州东站", "浙江省", "杭州市", "上城区", "天城路1号", "30.2908", "120.2128"},
            {"武林广场", "浙江省", "杭州市", "拱墅区", "武林广场1号", "30.2741", "120.1551"},
            {"外滩", "上海市", "上海市", "黄浦区", "中山东一路", "31.2400", "121.4900"},
            {"人民广场", "上海市", "上海市", "黄浦区", "人民大道", "31.2304", "121.4737"},
            {"天安门广场", "北京市", "北京市", "东城区", "东长安街", "39.9042", "116.4074"},
            {"北京南站", "北京市", "北京市", "丰台区", "永外大街车站路12号", "39.8652", "116.3786"},
            {"二七广场", "河南省", "郑州市", "二七区", "二七路", "34.7566", "113.6650"},
            {"郑州东站", "河南省", "郑州市", "金水区", "心怡路", "34.7579", "113.7785"},
            {"天府广场", "四川省", "成都市", "青羊区", "人民南路一段", "30.6570", "104.0657"},
    };
    /** Farther than this from every place, a point has no address. */
    private static final double MAX_METERS = 100000;

    private Places() {}

    public static String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestD = MAX_METERS;
        for (String[] p : LIST) {
            double d = meters(lat, lon, Double.parseDouble(p[5]), Double.parseDouble(p[6]));
            if (d <= bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    public static List<PoiItem> find(String keyword, String city) {
        List<PoiItem> l = new ArrayList<>();
        for (String[] p : LIST) {
            if (city != null && !city.isEmpty() && !p[2].startsWith(city.replace("市", ""))) continue;
            if (!(p[0] + p[3] + p[4]).contains(keyword)) continue;
            l.add(new PoiItem(p[0], new LatLonPoint(Double.parseDouble(p[5]), Double.parseDouble(p[6])), p[0], p[3] + p[4]));
        }
        return l;
    }

    private static double meters(double la1, double lo1, double la2, double lo2) {
        double a = Math.toRadians(la1), b = Math.toRadians(la2), dLon = Math.toRadians(lo2 - lo1);
        double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
