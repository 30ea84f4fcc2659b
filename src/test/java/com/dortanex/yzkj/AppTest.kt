package com.dortanex.yzkj

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dortanex.yzkj.fragment.HomeFragment
import com.dortanex.yzkj.app.LiXinApp
import com.dortanex.yzkj.backend.Backend
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.MMKVUtils
import com.lzy.okgo.OkGo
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
    /** Forgets the login and the privacy consent a test stored, so the next test starts as a fresh install. */
    @After
    fun forgetLogin() {
        MMKVUtils.clearUserId()
        MMKVUtils.clearRealUserId()
        MMKVUtils.setPrivacyready(false)
        Constant.userId = null
    }

    companion object {
        val backend: Backend by lazy {
            Backend.start().also {
                System.setProperty("yzkj.server", it.url())
                System.setProperty("alipay.gateway", it.url() + "/gateway.do")
            }
        }

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend
        }

        /**
         * Logs in a new finished user with these fields (as users.json) through /sendSms + /phonelogin, stores the
         * token and uid the way the login screens do and refreshes OkGo's apptoken header; returns the uid.
         */
        fun login(fields: Map<String, Any>): String {
            val phone = "139" + (10000000 + (Math.random() * 89999999).toInt())
            backend.addUser(HashMap(fields).apply { put("phone", phone) })
            backend.call(null, "/sendSms", mapOf("phone" to phone))
            val r = backend.call(null, "/phonelogin", mapOf("phone" to phone, "code" to backend.smsCode(phone)))
            MMKVUtils.setPrivacyready(true)
            MMKVUtils.saveUserId(r["apptoken"] as String)
            MMKVUtils.saveRealUserId(r["uid"] as String)
            Constant.userId = null
            LiXinApp.initOkGo()
            return r["uid"] as String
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

        /** Starts the main screen as the app does after login, and lets it load the user and the settings. */
        fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

        /** Opens a page of the home tab (推荐 TuiJianFragment or 附近 FuJinFragment) of a started main screen. */
        inline fun <reified T : Fragment> homePage(main: MainActivity): T {
            val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            home.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = home.fragmentList.indexOfFirst { it is T }
            settle()
            return home.childFragmentManager.fragments.filterIsInstance<T>().single()
        }

        /** Opens page [index] of the pager of [screen] (tabs whose pages load when first shown). */
        fun page(screen: Activity, index: Int) {
            screen.findViewById<ViewPager>(R.id.viewPager).currentItem = index
            settle()
        }

        /** Waits for the app's HTTP calls to be answered without running main-thread work (their callbacks wait). */
        fun awaitHttp() {
            val dispatcher = OkGo.getInstance().okHttpClient.dispatcher()
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) Thread.sleep(10)
        }

        /** Settles until [done] holds (work on other threads, e.g. a pay task), failing after 5 s. */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                settle()
                Thread.sleep(20)
            }
        }

        /** A phone number no other test uses. */
        fun phone(): String = "137" + (10000000 + (Math.random() * 89999999).toInt())

        /** Taps row [position] of a list, as the user would. */
        fun clickItem(list: RecyclerView, position: Int) {
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            settle()
        }

        /** The body of the newest request the backend got on this endpoint (e.g. "tuijianyonghu_page"). */
        @Suppress("UNCHECKED_CAST")
        fun lastBody(endpoint: String): Map<String, Any> =
            backend.table("requests").last { it["path"] == endpoint }["body"] as Map<String, Any>

        /** The texts of the visible TextViews under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
