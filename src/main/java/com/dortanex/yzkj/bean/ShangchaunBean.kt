/*
 * Groups a type string with a list of items, each holding an image.
 */
package com.dortanex.yzkj.bean

class ShangchaunBean {
    var type: String? = null
    var infos: List<Shangchaun>? = null

    class Shangchaun {
        var img: String? = null

    }

}
