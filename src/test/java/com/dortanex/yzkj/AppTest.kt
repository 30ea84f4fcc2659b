/*
 * Shared base for Robolectric tests that drive the app against a local Backend. Every test begins
 * from the cleared state that freshInstall sets up. The companion starts one backend per JVM and
 * provides helpers that create users there, log in by storing what the app stores after a login,
 * run the main looper and OkHttp until both are quiet, follow started activities, read visible
 * texts and list rows, and feed the image picker a picture through the Gallery provider.
 */
package com.dortanex.yzkj

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortanex.yzkj.app.LiXinApp
import com.dortanex.yzkj.backend.Backend
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.fragment.HomeFragment
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.JsonUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.google.gson.Gson
import com.luck.picture.lib.utils.DoubleUtils
import com.lzy.okgo.OkGo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Base64

/**
 * Base of the job tests: the backend stand-in runs on 127.0.0.1 and the app's "yzkj.server" setting
 * points at it before the app sends anything.
 */
abstract class AppTest {
    /**
     * A fresh install: no stored login or consent, and none of the static state a new process starts without
     * (the open-activity list, the cached token and user, the IM hub, the token header).
     */
    @Before
    fun freshInstall() {
        // Runs before every test in every subclass, since JUnit also runs @Before methods declared
        // in superclasses.
        MMKVUtils.clearUserId()
        MMKVUtils.clearRealUserId()
        MMKVUtils.setPrivacyready(false)
        // Static lists and fields outlive a single test in the same JVM, so each one is reset
        // here.
        AppUtil.activityList.clear()
        Constant.userId = null
        MainActivity.currentLoginUser = null
        MainActivity.currentConfig = null
        V2TIMManager.reset()
        // With an empty apptoken header, requests carry no login token until signIn calls
        // initOkGo.
        OkGo.getInstance().commonHeaders.put("apptoken", "")
    }

    companion object {
        /**
         * Lazy inside the companion, so one Backend serves every test class in the JVM. It starts
         * on first use, and both properties are set before any test touches the app.
         */
        val backend: Backend by lazy {
            Backend.start().also {
                // Both point at the same server: the app's base url, and the alipay gateway at
                // /gateway.do.
                System.setProperty("yzkj.server", it.url())
                System.setProperty("alipay.gateway", it.url() + "/gateway.do")
            }
        }

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Reading the property is what starts the backend.
            backend
        }

        /** Runs main-looper work and waits for OkHttp calls until both are quiet. */
        fun settle() {
            val dispatcher = OkGo.getInstance().okHttpClient.dispatcher()
            // Counts passes in a row that had no running or queued call.
            var quiet = 0
            // Runs at most 500 passes of about 10 ms each, roughly 5 s plus the looper's own work;
            // after that it returns without failing.
            for (i in 0 until 500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                    // Four quiet passes in a row (quiet counts 1, 2, 3, 4) end the wait; a
                    // callback that starts another call resets the count.
                    if (++quiet > 3) return
                } else quiet = 0
                Thread.sleep(10)
            }
        }

        /** Waits for the app's HTTP calls to be answered without running main-thread work (their callbacks wait). */
        fun awaitHttp() {
            val dispatcher = OkGo.getInstance().okHttpClient.dispatcher()
            // Has no time limit, so a call that never finishes blocks the test.
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) Thread.sleep(10)
        }

        /** Settles until [done] holds (work on other threads, e.g. a pay task), failing after 5 s. */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            while (!done()) {
                // check throws IllegalStateException with the message timed out.
                check(System.currentTimeMillis() < end) { "timed out" }
                // Settling each round lets main-thread callbacks run while the other threads work.
                settle()
                Thread.sleep(20)
            }
        }

        /** The activity the app last started, without starting it (null if none). */
        fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        /** Starts the activity the app last started, as Android would. */
        fun <T : Activity> next(type: Class<T>): T {
            // started() takes away the newest started intent, so next expects the app's last
            // startActivity to be for type.
            val intent = started()
            // Fails with both class names when the app started a different activity or none at
            // all.
            check(intent?.component?.className == type.name) { "started ${intent?.component?.className}, not ${type.name}" }
            // The intent is passed to buildActivity, so the activity sees the app's extras.
            return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
        }

        /** The texts of the visible TextViews under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            // An INVISIBLE or GONE view hides its whole subtree.
            view.visibility != View.VISIBLE -> emptyList()
            // Subclasses such as Button and EditText count as TextViews; blank texts are left out.
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Text of the latest toast, or null when none has been shown.
         */
        fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

        /**
         * Supplies the last digit of phone(). With nanoTime % 10000000 = 1234567 and phones = 3,
         * the eight digits are 12345673, giving 16612345673; the counter keeps calls with the same
         * clock value apart.
         */
        private var phones = 0

        /** A phone number no other test uses. */
        fun phone(): String = "166%08d".format(System.nanoTime() % 10000000 * 10 + phones++ % 10)

        /** Adds a finished user (a fresh phone and nickname unless given; fields as in users.json); returns the uid. */
        fun newUser(fields: Map<String, Any> = emptyMap()): String {
            // The phone also forms the default nickname: 用户 followed by the phone.
            val phone = phone()
            // fields is added last, so its keys replace the defaults; for example, mapOf("sex" to
            // "2") changes only the sex.
            return backend.addUser(mapOf("phone" to phone, "nickname" to "用户$phone", "sex" to "1",
                "birthday" to "1995-05-05", "city" to "杭州市", "headimg" to "/static/u.png") + fields)
        }

        /**
         * The pairs are added after the nickname, so a nickname among them takes its place.
         */
        fun newUser(nickname: String, vararg fields: Pair<String, Any>): String = newUser(mapOf("nickname" to nickname) + fields)

        /**
         * Logs [phone] in with an SMS code at the backend (a new phone registers) and stores the ids as the app does
         * after a login (token, IM sig, uid; IM login; the apptoken header). Returns the uid.
         */
        fun signIn(phone: String): String {
            // Marks consent as given, which freshInstall clears.
            MMKVUtils.setPrivacyready(true)
            backend.call(null, "/sendSms", mapOf("phone" to phone))
            // The code is read back from the backend, so the login goes through the same check as
            // a code a user would type.
            val r = backend.call(null, "/phonelogin", mapOf("phone" to phone, "code" to backend.smsCode(phone)))
            // A reply missing any of these keys fails here with a cast error.
            MMKVUtils.saveUserId(r["apptoken"] as String)
            MMKVUtils.saveTxUserSign(r["rytoken"] as String)
            MMKVUtils.saveRealUserId(r["uid"] as String)
            // Cleared as in freshInstall, with the IM manager reset too, so nothing from an
            // earlier login in the same test remains before txLogin.
            Constant.userId = null
            V2TIMManager.reset()
            AppUtil.txLogin()
            // Runs after saveUserId, so anything it reads from MMKV is this login's token.
            LiXinApp.initOkGo()
            return r["uid"] as String
        }

        /** Logs this user in ([signIn]) and sets MainActivity's user and platform settings as MainActivity would. */
        fun logIn(uid: String) {
            // The phone comes from the backend's users row; user throws NoSuchElementException for
            // an unknown uid.
            signIn(user(uid)["phone"] as String)
            MainActivity.currentLoginUser = profile(uid)
            // Requested as this uid, with an empty body.
            MainActivity.currentConfig = bean(backend.call(uid, "/getplatformsetinfo", emptyMap<String, Any>()))
        }

        /** Adds a user with these fields and logs in as them ([logIn]); returns the uid. */
        fun login(fields: Map<String, Any> = emptyMap()): String = newUser(fields).also { logIn(it) }

        /** A backend reply as the app reads it. */
        fun bean(reply: Map<String, Any>): NoResultBean = JsonUtils.getNoResultBean(Gson().toJson(reply))!!

        /** The user as /getuserinfo shows them to themselves. */
        fun profile(uid: String): NoResultBean = bean(backend.call(uid, "/getuserinfo", mapOf("uid" to uid)))

        /** The stored row of this user. */
        fun user(uid: String): Map<String, Any> = backend.table("users").first { it["id"] == uid }

        /** Bodies this user's app posted to this endpoint, oldest first. */
        @Suppress("UNCHECKED_CAST")
        fun posted(uid: String, endpoint: String): List<Map<String, Any>> =
            backend.table("requests").filter { it["path"] == endpoint && it["uid"] == uid }.map { it["body"] as Map<String, Any> }

        /** The body of the newest request the backend got on this endpoint (e.g. "tuijianyonghu_page"). */
        @Suppress("UNCHECKED_CAST")
        fun lastBody(endpoint: String): Map<String, Any> =
            backend.table("requests").last { it["path"] == endpoint }["body"] as Map<String, Any>

        /** Starts the main screen as the app does after login, and lets it load the user and the settings. */
        fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

        /** Opens a page of the home tab (推荐 TuiJianFragment or 附近 FuJinFragment) of a started main screen. */
        inline fun <reified T : Fragment> homePage(main: MainActivity): T {
            // single fails unless exactly one HomeFragment is attached.
            val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            // Selects the first page of type T in HomeFragment's own list; the pager builds that
            // page during settle.
            home.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = home.fragmentList.indexOfFirst { it is T }
            settle()
            // The page lives in HomeFragment's child fragment manager, not in the activity's.
            return home.childFragmentManager.fragments.filterIsInstance<T>().single()
        }

        /** Opens page [index] of the pager of [screen] (tabs whose pages load when first shown). */
        fun page(screen: Activity, index: Int) {
            // The screen's pager must have the id viewPager.
            screen.findViewById<ViewPager>(R.id.viewPager).currentItem = index
            settle()
        }

        /** MainActivity (which registers the chat's CommonBridge listener), then AppUtil.goChat with [uid]. */
        fun openChat(uid: String): TUIC2CChatActivity {
            val main = startMain()
            // Takes away the newest intent from MainActivity's start, if there is one, before the
            // chat is opened.
            started()
            AppUtil.goChat(main, uid)
            return next(TUIC2CChatActivity::class.java)
        }

        /** The view of row [position] of [list], once the list is laid out on a tall screen so that clicks reach it. */
        fun row(list: RecyclerView, position: Int): View {
            // A tall exact size of 1080 x 20000 px lays out enough rows for position to have a
            // view holder. findViewHolderForAdapterPosition returns null for a row that isn't laid
            // out, and the !! then throws.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        /** Taps the row at [position] of [list], or its child [childId], as a finger would. */
        fun clickRow(list: RecyclerView, position: Int, childId: Int = 0) {
            // childId 0 taps the row itself; any other value taps the child with that id inside
            // the row, which must exist.
            val row = row(list, position)
            (if (childId == 0) row else row.findViewById(childId)).performClick()
            settle()
        }

        /** The nicknames of the rows a BRVAH list holds. */
        fun names(list: RecyclerView): List<String?> =
            (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as CommonDataListBean.CommonBean).nickname }

        /** PictureSelector drops taps <600 ms after its last one; that time is a static, which outlives the per-test clock. */
        fun resetPickerClock() {
            // Sets the private static field to 0 by reflection, then moves the main looper's clock
            // forward 1 s, so the next tap lands well past the 600 ms window.
            DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        /** A one-pixel PNG in the app's cache folder. */
        fun picture(name: String): File = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")) }

        /** The system gallery, opened by [screen], hands back one picture; waits for compression and upload. */
        fun pickFromGallery(screen: Activity, name: String = "pick.png") {
            // The intent the screen started for a result, needed to address the reply.
            val pick = shadowOf(screen).nextStartedActivityForResult
            Gallery.file = picture(name)
            Robolectric.setupContentProvider(Gallery::class.java, "media")
            // Hands the picture back as a content uri, as a gallery would; Gallery ignores the id
            // 7.
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
            settle()
            // The pause lets work on other threads, such as compression and upload, finish; the
            // second settle then runs their callbacks.
            Thread.sleep(200)
            settle()
        }

        /** The nearest view with a click listener that holds the visible text [text] under [root] (null if none). */
        fun tapTarget(root: View, text: String): View? {
            // Skips invisible subtrees, as texts does.
            if (root.visibility != View.VISIBLE) return null
            if (root is TextView && root.text.toString() == text) {
                var v: View? = root
                // Walks up from the matching text to the first ancestor with a click listener;
                // returns null if there is none up to the root.
                while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
                return v
            }
            // Searches depth-first, so the first match in layout order wins.
            if (root is ViewGroup) for (i in 0 until root.childCount) tapTarget(root.getChildAt(i), text)?.let { return it }
            return null
        }
    }
}

/** The system gallery's media provider, holding the one picture the user picks. */
class Gallery : ContentProvider() {
    /**
     * Static so that a test can set the picture before Robolectric creates the provider.
     */
    companion object { var file: File? = null }
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        // A null projection returns only the _data column.
        val columns = projection ?: arrayOf("_data")
        return MatrixCursor(columns).apply {
            // _data is the column that MediaStore.MediaColumns.DATA names, so
            // FileUtils.getFilePathFromURI gets this existing file's real path; any other column
            // gets 0.
            addRow(columns.map { when (it) { "_data" -> file!!.absolutePath; "mime_type" -> "image/png"; "_size" -> file!!.length(); else -> 0 } })
        }
    }
    /**
     * Opens the file read-only whatever mode is asked for.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "image/png"
    /**
     * insert, delete and update change nothing.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
