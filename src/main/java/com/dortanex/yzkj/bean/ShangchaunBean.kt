package com.dortanex.yzkj.bean

/**
 * Both fields stay null until set, so callers must handle a missing type or list.
 */
class ShangchaunBean {
    var type: kotlin.String? = null
    var infos: kotlin.collections.List<Shangchaun>? = null

    class Shangchaun {
        var img: kotlin.String? = null

    }

}
