/*
 * Adds a nullable list of URL strings and a nullable text field to BaseResponse.
 */
package com.dortanex.yzkj.bean

class UrlsBean : BaseResponse() {


    var urls: List<String>? = null
    var erroToaastInfo: String? = null

}
