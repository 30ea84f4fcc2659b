package com.dortanex.yzkj

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dortanex.yzkj.app.LiXinApp
import com.dortanex.yzkj.backend.Backend
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.MMKVUtils
import com.lzy.okgo.OkGo
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the job tests: the backend stand-in runs on 127.0.0.1 and the app's "yzkj.server" setting
 * points at it before the app sends anything.
 */
abstract class AppTest {
    /** Static app state a fresh process starts without: the open-activity list, the cached token, its header. */
    @Before
    fun freshProcess() {
        AppUtil.activityList.clear()
        Constant.userId = null
        OkGo.getInstance().commonHeaders.put("apptoken", "")
    }

    companion object {
        val backend: Backend by lazy { Backend.start().also { System.setProperty("yzkj.server", it.url()) } }

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend
        }

        /** Runs main-looper work and waits for OkHttp calls until both are quiet. */
        fun settle() {
            val dispatcher = OkGo.getInstance().okHttpClient.dispatcher()
            var quiet = 0
            for (i in 0 until 500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                    if (++quiet > 3) return
                } else quiet = 0
                Thread.sleep(10)
            }
        }

        /** Starts the activity the app last started, as Android would. */
        fun <T : Activity> next(type: Class<T>): T {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            check(intent?.component?.className == type.name) { "started ${intent?.component?.className}, not ${type.name}" }
            return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
        }

        /**
         * Logs [phone] in with an SMS code at the backend (a new phone registers) and stores the ids as the app does
         * after a login (token, IM sig, uid; IM login; the apptoken header). Returns the uid.
         */
        fun signIn(phone: String): String {
            backend.call(null, "/sendSms", mapOf("phone" to phone))
            val r = backend.call(null, "/phonelogin", mapOf("phone" to phone, "code" to backend.smsCode(phone)))
            MMKVUtils.saveUserId(r["apptoken"] as String)
            MMKVUtils.saveTxUserSign(r["rytoken"] as String)
            MMKVUtils.saveRealUserId(r["uid"] as String)
            Constant.userId = null
            AppUtil.txLogin()
            LiXinApp.initOkGo()
            return r["uid"] as String
        }

        /** The texts of the visible TextViews under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
