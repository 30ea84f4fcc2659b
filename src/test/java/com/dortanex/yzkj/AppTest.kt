package com.dortanex.yzkj

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dortanex.yzkj.app.LiXinApp
import com.dortanex.yzkj.backend.Backend
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.MMKVUtils
import com.lzy.okgo.OkGo
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the job tests: the backend stand-in runs on 127.0.0.1 and the app's "yzkj.server" setting
 * points at it before the app sends anything.
 */
abstract class AppTest {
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

        /** The texts of the visible TextViews under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Adds a finished user with this phone and logs in as the app does (sms code, /phonelogin, ids in MMKV,
         * apptoken header via LiXinApp.initOkGo). Returns the uid.
         */
        fun logInNew(phone: String, fields: Map<String, Any> = emptyMap()): String {
            MMKVUtils.setPrivacyready(true)
            val uid = backend.addUser(mapOf<String, Any>("phone" to phone, "nickname" to "用户$phone") + fields)
            backend.call(null, "/sendSms", mapOf("phone" to phone))
            val r = backend.call(null, "/phonelogin", mapOf("phone" to phone, "code" to backend.smsCode(phone)))
            MMKVUtils.saveUserId(r["apptoken"] as String)
            MMKVUtils.saveRealUserId(uid)
            Constant.userId = null
            LiXinApp.initOkGo()
            return uid
        }

        /** The row view at [position], laid out on a tall screen so that child clicks reach it. */
        fun row(list: RecyclerView, position: Int): View {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
    }
}
