/*
 * Holds the selected ids as a list of one-field objects, each id nullable.
 */
package com.dortanex.yzkj.bean

/**
 * Body of /update_member_biaoqian and /update_member_jiaoyoumudi: the chosen tag ids.
 */
class Xiugaibiaoqian {
    var infos: List<Biaoqian>? = null

    class Biaoqian {
        var id: String? = null
    }
}
