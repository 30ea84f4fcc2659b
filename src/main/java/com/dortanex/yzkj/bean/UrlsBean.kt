package com.dortanex.yzkj.bean

class UrlsBean : BaseResponse() {


    /**
     * Null means the list was never set, which differs from an empty list.
     */
    var urls: kotlin.collections.List<String>? = null
    var erroToaastInfo: kotlin.String? = null

}
