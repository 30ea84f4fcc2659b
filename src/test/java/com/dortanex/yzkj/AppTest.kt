package com.dortanex.yzkj

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.app.LiXinApp
import com.dortanex.yzkj.backend.Backend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.MMKVUtils
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.After
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the job tests: the backend stand-in runs on 127.0.0.1 and the app's "yzkj.server" setting
 * points at it before the app sends anything.
 */
abstract class AppTest {
    /** Forgets the statics logIn set, which outlive Robolectric's per-test reset of the app and its stores. */
    @After
    fun forgetLogin() {
        Constant.userId = null
        MainActivity.currentLoginUser = null
        MainActivity.currentConfig = null
        V2TIMManager.reset()
    }

    companion object {
        val backend: Backend by lazy { Backend.start().also { System.setProperty("yzkj.server", it.url()) } }

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend
        }

        private val phoneSeq = java.util.concurrent.atomic.AtomicLong(System.nanoTime() % 100_000_000L)

        /** A finished user on the backend with a fresh phone number (fields as in users.json); returns the uid. */
        fun newUser(nickname: String, vararg fields: Pair<String, Any>): String = backend.addUser(
            mutableMapOf<String, Any>("phone" to "17%09d".format(phoneSeq.incrementAndGet()), "nickname" to nickname,
                "sex" to "2", "birthday" to "1998-05-12", "city" to "杭州市", "headimg" to "/static/u.png").apply { putAll(fields) })

        /** The user as /getuserinfo shows them to themselves. */
        fun profile(uid: String): NoResultBean =
            Gson().fromJson(Gson().toJson(backend.call(uid, "/getuserinfo", mapOf("uid" to uid))), NoResultBean::class.java)

        /**
         * Logs the user in as the login screen does (apptoken, uid and IM sig in MMKV, OkGo headers re-made, IM login)
         * and sets MainActivity.currentLoginUser and currentConfig as MainActivity would.
         */
        fun logIn(uid: String) {
            MMKVUtils.setPrivacyready(true)
            val phone = backend.table("users").first { it["id"] == uid }["phone"] as String
            backend.call(null, "/sendSms", mapOf("phone" to phone))
            val r = backend.call(null, "/phonelogin", mapOf("phone" to phone, "code" to backend.smsCode(phone)))
            MMKVUtils.saveUserId(r["apptoken"] as String)
            MMKVUtils.saveTxUserSign(r["rytoken"] as String)
            MMKVUtils.saveRealUserId(uid)
            Constant.userId = null
            LiXinApp.initOkGo()
            V2TIMManager.reset()
            V2TIMManager.getInstance().login(uid, r["rytoken"] as String, null)
            MainActivity.currentLoginUser = profile(uid)
            MainActivity.currentConfig = Gson().fromJson(Gson().toJson(backend.call(uid, "/getplatformsetinfo", mapOf<String, Any>())), NoResultBean::class.java)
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

        /** Lays out [list] (e.g. inside a dialog) and taps the row at [position], or its child [childId]. */
        fun clickRow(list: RecyclerView, position: Int, childId: Int = 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, list.measuredWidth, list.measuredHeight)
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            (if (childId == 0) row else row.findViewById(childId)).performClick()
            settle()
        }

        /** The nicknames of the rows a BRVAH list holds. */
        fun names(list: RecyclerView): List<String?> =
            (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as CommonDataListBean.CommonBean).nickname }

        /** The texts of the visible TextViews under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
