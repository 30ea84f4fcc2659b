package com.dortanex.yzkj

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.app.LiXinApp
import com.dortanex.yzkj.backend.Backend
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.JsonUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import org.junit.After
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Base of the job tests: the backend stand-in runs on 127.0.0.1 and the app's "yzkj.server" setting
 * points at it before the app sends anything.
 */
abstract class AppTest {
    /** The app keeps the login in statics (Constant.userId, MainActivity's user and config); the next test starts logged out. */
    @After
    fun forgetLogin() {
        Constant.userId = null
        MainActivity.currentLoginUser = null
        MainActivity.currentConfig = null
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

        /** The texts of the visible TextViews under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        private var phones = 0

        /**
         * Adds a user with these fields to the backend and logs in as the app does after an SMS login: apptoken and
         * uid in MMKV, the apptoken header (LiXinApp.initOkGo), and MainActivity's user and platform settings.
         */
        fun login(fields: Map<String, Any> = emptyMap()): String {
            MMKVUtils.setPrivacyready(true)
            val uid = newUser(fields)
            val phone = user(uid)["phone"] as String
            backend.call(null, "/sendSms", mapOf("phone" to phone))
            val token = backend.call(null, "/phonelogin", mapOf("phone" to phone, "code" to backend.smsCode(phone)))["apptoken"] as String
            MMKVUtils.saveUserId(token)
            MMKVUtils.saveRealUserId(uid)
            Constant.userId = null
            LiXinApp.initOkGo()
            MainActivity.currentLoginUser = bean(backend.call(uid, "/getuserinfo", emptyMap<String, Any>()))
            MainActivity.currentConfig = bean(backend.call(uid, "/getplatformsetinfo", emptyMap<String, Any>()))
            return uid
        }

        /** Adds a finished user (a fresh phone and nickname unless given) to the backend; returns the uid. */
        fun newUser(fields: Map<String, Any> = emptyMap()): String {
            val phone = "166%08d".format(System.nanoTime() % 10000000 * 10 + phones++ % 10)
            return backend.addUser(mapOf("phone" to phone, "nickname" to "用户$phone", "sex" to "1",
                "birthday" to "1995-05-05", "city" to "杭州市") + fields)
        }

        /** A backend reply as the app reads it. */
        fun bean(reply: Map<String, Any>): NoResultBean = JsonUtils.getNoResultBean(Gson().toJson(reply))!!

        /** The stored row of this user. */
        fun user(uid: String): Map<String, Any> = backend.table("users").first { it["id"] == uid }

        /** Bodies this user's app posted to this endpoint, oldest first. */
        @Suppress("UNCHECKED_CAST")
        fun posted(uid: String, endpoint: String): List<Map<String, Any>> =
            backend.table("requests").filter { it["path"] == endpoint && it["uid"] == uid }.map { it["body"] as Map<String, Any> }

        fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

        /** Taps row [position] of a list, as a finger would. */
        fun clickItem(list: RecyclerView, position: Int) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
    }
}
