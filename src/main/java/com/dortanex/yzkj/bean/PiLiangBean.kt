/*
 * Wraps a nullable list of entries, each holding one nullable uid string.
 */
package com.dortanex.yzkj.bean

class PiLiangBean {
    var uids: List<PiLiang>? = null

    class PiLiang {
        var uid: String? = null

    }
}
