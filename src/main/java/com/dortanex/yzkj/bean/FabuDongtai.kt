/*
 * Mutable request body. The string fields default to empty so that every key is sent even when
 * unset, while a null aiteInfos is left out by Gson's default handling of nulls.
 */
package com.dortanex.yzkj.bean

/**
 * Body of /dynamic_fabu, serialized with Gson. type is "1" text, "2" pictures, "3" video; imgs
 * holds the picture urls joined with '|'.
 */
class FabuDongtai {
    var type: String = ""
    var huati2id: String = ""
    var content: String = ""
    var province: String = ""
    var city: String = ""
    var isyincangpinlun: String = ""
    var imgs: String = ""
    var video: String = ""
    var videoimg: String = ""
    var aiteInfos: List<Dongtai>? = null

    /**
     * One mentioned user.
     */
    class Dongtai {
        var uid: String? = null
    }
}
