/*
 * Open base class of shared result fields; every field except allCount is read-only.
 */
package com.dortanex.yzkj.bean

open class BaseResponse {
    val code: String? = null
    val success: Boolean = false//true成功 false失败

    val totalCount: String? = null
    val totalPage: Int = 0
    var allCount: String? = null
    val msg: String? = null
}
