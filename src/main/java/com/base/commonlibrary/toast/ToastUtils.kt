/*
 * Keeps one application reference and one current toast. show checks that state and the calling
 * thread, and showNow, which always runs on the main thread, cancels the previous toast before
 * making the next one.
 */
package com.base.commonlibrary.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Short toasts from anywhere in the app. init must run first (LiXinApp.onCreate); before that, and
 * for null or empty text, show does nothing. Calls from a background thread are posted to the main
 * thread, and a new toast replaces the one still showing.
 */
object ToastUtils {
    private var application: Application? = null
    /**
     * Created on the first background call; posting to the main looper is what lets show be called
     * from any thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var toast: Toast? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        val app = application ?: return
        if (text.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(app, text)
        } else {
            handler.post { showNow(app, text) }
        }
    }

    private fun showNow(app: Application, text: CharSequence) {
        // The application context is used, so the toast holds no activity.
        toast?.cancel()
        toast = Toast.makeText(app, text, Toast.LENGTH_SHORT).also { it.show() }
    }
}
