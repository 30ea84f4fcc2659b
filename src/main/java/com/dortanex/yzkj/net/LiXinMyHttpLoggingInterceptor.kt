/*
 * Sends OkGo's HTTP log lines to logcat at INFO level, under the tag that is also handed to the
 * parent interceptor.
 */
package com.dortanex.yzkj.net

import android.util.Log
import com.lzy.okgo.interceptor.HttpLoggingInterceptor

/**
 * OkGo's logging interceptor writing to logcat under tag instead of java.util.logging, which
 * Android drops below INFO. Level and colour level are set as on the parent (setPrintLevel /
 * setColorLevel).
 */
class LiXinMyHttpLoggingInterceptor(private val tag: String) : HttpLoggingInterceptor(tag) {
    override fun log(message: String?) {
        // A null message is logged as an empty line rather than dropped.
        Log.i(tag, message ?: "")
    }
}
