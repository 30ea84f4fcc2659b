/*
 * Nested mutable holders for the three-level region list. Names default to empty, and each
 * children list may be null, so callers must null-check before descending.
 */
package com.dortanex.yzkj.bean

/**
 * Region tree read from assets/city_json.txt: province → city → area.
 */
class ProvinceAndCityBean {
    var data: List<ProvinceBean>? = null

    class ProvinceBean {
        var regionName: String = ""
        var children: List<CityBean>? = null

        class CityBean {
            var regionName: String = ""
            var children: List<AreaBean>? = null

            class AreaBean {
                var regionName: String = ""
            }
        }
    }
}
