/*
 * Both fields stay null when the reply lacks them, so check url before using it.
 */
package com.dortanex.yzkj.bean

/**
 * Reply of /uploadFile: the public url of the stored file. erroToaastInfo carries the server
 * message when the upload was refused.
 */
class UrlBean : BaseResponse() {
    var url: String? = null
    var erroToaastInfo: String? = null
}
