/*
 * Subclasses SonicRuntime to supply its logging.
 */
package com.dortanex.yzkj.webview

import android.content.Context
import android.util.Log
import com.tencent.sonic.sdk.SonicRuntime

/**
 * The app's Sonic runtime: the engine's log lines go to logcat.
 */
class SonicRuntimeImpl(context: Context) : SonicRuntime(context) {
    override fun log(tag: String?, level: Int, message: String?) {
        // level goes straight to Log.println as a priority such as Log.DEBUG; a null tag becomes
        // Sonic.
        Log.println(level, tag ?: "Sonic", message ?: "")
    }
}
