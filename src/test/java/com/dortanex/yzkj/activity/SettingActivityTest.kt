/*
 * Exercises SettingActivity's cache size and clearing, the version check with download and
 * install, and logout, while the AppTest backend offers builds through publishVersion. settings()
 * resets GlideCatchUtil and Glide, logs in and settles the screen; tap and dialogTap click a view,
 * or a button of the latest dialog, and then settle. The @After hook republishes the installed
 * build, so a newer one offered in a test does not carry into the next.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.login.LoginActivity
import com.dortanex.yzkj.utils.GlideCatchUtil
import com.dortanex.yzkj.utils.MMKVUtils
import com.tencent.qcloud.tuicore.TUILogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun settings(): SettingActivity {
        // GlideCatchUtil and Glide keep the first application they saw; a new process starts without them.
        GlideCatchUtil::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Glide.tearDown()
        login()
        return Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { settle() }
    }

    private fun tap(screen: SettingActivity, id: Int) {
        screen.findViewById<View>(id).performClick()
        settle()
    }

    /** Taps a button of the dialog shown last. */
    private fun dialogTap(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        settle()
    }

    /** The backend offers the seed build again, the one installed. */
    @After
    fun seedBuild() = backend.publishVersion("2025012201", "1.1.3", "/static/app-release.apk", "0")

    /**
     * listFiles returns null when the folder does not exist, and orEmpty turns that into an empty
     * list.
     */
    private fun downloads(screen: SettingActivity) = File(screen.filesDir, "images/siixingqiu").listFiles().orEmpty().toList()

    @Test
    fun cacheIsClearedANewerVersionIsDownloadedForInstallAndLogoutReturnsToLogin() {
        val glideCache = File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        // 1536 × 1024 bytes is exactly 1.5 × 1024 × 1024, which the screen shows as "1.5M".
        File(glideCache, "a.0").writeBytes(ByteArray(1536 * 1024))
        val screen = settings()
        val cache = screen.findViewById<TextView>(R.id.tvhuancunshu)
        assertEquals("1.5M", cache.text.toString())
        tap(screen, R.id.qingchuhuancun)
        // The label is checked only after the main looper moves 1.5 seconds on; the file itself is
        // polled with waitFor instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("0M", cache.text.toString())
        waitFor { glideCache.listFiles().orEmpty().none { it.name == "a.0" } }

        assertEquals("1.1.3", screen.findViewById<TextView>(R.id.banben).text.toString())
        backend.publishVersion("2025012202", "1.1.4", "/static/app-release.apk", "0")
        tap(screen, R.id.banbengengxin)
        // The version check posts empty name and idcard fields.
        assertEquals(mapOf("name" to "", "idcard" to ""), lastBody("versionUpdate"))
        val offer = ShadowDialog.getLatestDialog()
        assertEquals("V.1.1.4", offer.findViewById<TextView>(R.id.tvUpdateVer).text.toString())
        // A non-forced offer, with "0" as the last publishVersion argument, shows tvNotAgree; the
        // forced one in the third test hides it.
        assertEquals(View.VISIBLE, offer.findViewById<View>(R.id.tvNotAgree).visibility)
        // Without this permission the APK is still saved but no install intent starts, as the
        // second test shows.
        shadowOf(app).grantPermissions("android.permission.REQUEST_INSTALL_PACKAGES")
        dialogTap(R.id.tvAgree)
        val apk = downloads(screen).single()
        assertEquals("stand-in file /static/app-release.apk", apk.readText())
        val install = started()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is handed over through the app's file provider, and the URI ends with the
        // downloaded file's name.
        assertEquals("com.dortanex.yzkj.fileprovider", install.data!!.authority)
        assertEquals(apk.name, install.data!!.lastPathSegment)

        // The alias is set here so that logout can be seen clearing it to "".
        JPushInterface.setAliasAndTags(app, MMKVUtils.getRealUserId(), null, null) // as a login sets it
        assertEquals(MMKVUtils.getRealUserId(), TUILogin.getLoginUser())
        tap(screen, R.id.tuichu)
        assertEquals("确定退出登录吗？", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text.toString())
        dialogTap(R.id.tvAgree)
        // Confirming opens LoginActivity, clears both stored ids and the IM login, and finishes
        // the screen.
        assertEquals(LoginActivity::class.java.name, started()!!.component!!.className)
        assertTrue(MMKVUtils.getUserId().isNullOrEmpty() && MMKVUtils.getRealUserId().isNullOrEmpty())
        assertNull(TUILogin.getLoginUser())
        assertEquals("", JPushInterface.getAlias())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun upToDateMissingInstallPermissionAndCancelledLogout() {
        val screen = settings()
        tap(screen, R.id.banbengengxin)
        // With the backend still offering 1.1.3, the build shown as installed, the check only
        // toasts.
        assertEquals("已经是最新版本了", toast())

        backend.publishVersion("2025012202", "1.1.4", "/static/app-release.apk", "0")
        tap(screen, R.id.banbengengxin)
        dialogTap(R.id.tvAgree)
        assertEquals(1, downloads(screen).size)
        assertEquals("请允许安装应用", toast())
        assertNull(started())

        tap(screen, R.id.tuichu)
        // Cancelling keeps the user logged in and the screen open.
        dialogTap(R.id.tvNotAgree)
        assertNull(started())
        assertTrue(!MMKVUtils.getRealUserId().isNullOrEmpty())
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun failedForcedDownloadSaysSoAndOffersTheUpdateAgain() {
        val screen = settings()
        // This is a forced offer, with "1" as the last argument, whose APK URL the backend does
        // not serve.
        backend.publishVersion("2025012202", "1.1.4", backend.url() + "/no-such.apk", "1")
        tap(screen, R.id.banbengengxin)
        val offer = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, offer.findViewById<View>(R.id.tvNotAgree).visibility)
        dialogTap(R.id.tvAgree)
        assertEquals("下载失败,请重试", toast())
        // distinct() drops repeated entries of one dialog, so the list equals the offer only if
        // every other dialog, the progress among them, is closed.
        assertEquals(listOf(offer), ShadowDialog.getShownDialogs().filter { it.isShowing }.distinct()) // the progress is closed
    }
}
