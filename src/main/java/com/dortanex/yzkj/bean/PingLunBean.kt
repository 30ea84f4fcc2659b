/*
 * Holds comment fields as nullable strings, with aiteInfos listing entries that each carry one
 * uid.
 */
package com.dortanex.yzkj.bean

class PingLunBean {
    var id: String? = null
    var content: String? = null


    var imgs: String? = null
    var pinlunid: String? = null
    var aiteInfos: List<PingLun>? = null

    class PingLun {
        var uid: String? = null
    }
}
