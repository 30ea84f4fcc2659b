package com.dortanex.yzkj

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.app.LiXinApp
import com.dortanex.yzkj.backend.Backend
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.MMKVUtils
import com.lzy.okgo.OkGo
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Random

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

        /** The activity the app last started, without starting it (null if none). */
        fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        /**
         * Logs the app in as a new finished user (extra [fields] as in users.json) and stores the ids as the login
         * screens do; returns the uid.
         */
        fun login(fields: Map<String, Any> = emptyMap()): String {
            val phone = "17" + (100000000 + Random().nextInt(900000000))
            backend.addUser(mapOf<String, Any>("phone" to phone, "nickname" to "用户" + phone.takeLast(4), "sex" to "1",
                "birthday" to "1996-01-01", "city" to "杭州市") + fields)
            backend.call(null, "sendSms", mapOf("phone" to phone))
            val r = backend.call(null, "phonelogin", mapOf("phone" to phone, "code" to backend.smsCode(phone)))
            MMKVUtils.saveUserId(r["apptoken"] as String)
            MMKVUtils.saveTxUserSign(r["rytoken"] as String)
            MMKVUtils.saveRealUserId(r["uid"] as String)
            Constant.userId = null
            LiXinApp.initOkGo()
            return r["uid"] as String
        }

        /** MainActivity (which registers the chat's CommonBridge listener), then AppUtil.goChat with [uid]. */
        fun openChat(uid: String): TUIC2CChatActivity {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            settle()
            started()
            AppUtil.goChat(main, uid)
            return next(TUIC2CChatActivity::class.java)
        }

        /** The view of row [position] of [list], once the list is laid out as a frame would do it. */
        fun row(list: RecyclerView, position: Int): View {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        /** The nearest view with a click listener that holds the visible text [text] under [root] (null if none). */
        fun tapTarget(root: View, text: String): View? {
            if (root.visibility != View.VISIBLE) return null
            if (root is TextView && root.text.toString() == text) {
                var v: View? = root
                while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
                return v
            }
            if (root is ViewGroup) for (i in 0 until root.childCount) tapTarget(root.getChildAt(i), text)?.let { return it }
            return null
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
