/*
 * Tests the login screen's one-tap path through the JVerification SDK, whose phone number the
 * tests set as a system property. A known, finished user is logged in and lands on MainActivity,
 * with tokens stored, the OkGo header set, an IM login and a push alias. A new number is sent to
 * profile setup with nothing stored. With no number set, the screen falls back to SMS registration
 * after a delay. The After hook clears the property so one test's number never carries into
 * another.
 */
package com.dortanex.yzkj.activity.login

import android.os.Looper
import android.view.View
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import com.lzy.okgo.OkGo
import com.tencent.imsdk.v2.V2TIMManager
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTest() {
    /**
     * Each read takes the next started intent off the queue, so tests read it once per expected
     * start.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @After
    fun removeSim() {
        System.clearProperty(JVerificationInterface.PHONE_PROPERTY)
    }

    @Test
    fun oneTapLoginOfAFinishedUserOpensHome() {
        MMKVUtils.setPrivacyready(true)
        // A user added with a nickname and sex counts as finished, so one-tap login goes straight
        // to MainActivity.
        val uid = backend.addUser(mapOf("phone" to "13911110002", "nickname" to "一键登录", "sex" to "2"))
        System.setProperty(JVerificationInterface.PHONE_PROPERTY, "13911110002")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        settle()
        // Opening the screen starts nothing on its own; login waits for the tap.
        assertNull(started)

        login.findViewById<View>(R.id.tvPhoneLogin).performClick()
        settle()
        val body = backend.table("requests").last { it["path"] == "onekey_login" }["body"] as Map<*, *>
        // The token sent to onekey_login comes from the SDK and carries the SIM number, so the
        // login used the one-tap token.
        assertEquals("jv:13911110002", body["token"])
        assertEquals(uid, MMKVUtils.getRealUserId())
        assertEquals("usersig:$uid", MMKVUtils.getTxUserSign())
        // The stored user id value must also be OkGo's common apptoken header, so later requests
        // carry it.
        assertEquals(MMKVUtils.getUserId(), OkGo.getInstance().commonHeaders.get("apptoken"))
        assertEquals(uid, V2TIMManager.getInstance().loginUser)
        assertEquals(uid, JPushInterface.getAlias())
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun newNumberGoesToProfileSetupAndNoSimFallsBackToRegister() {
        MMKVUtils.setPrivacyready(true)
        System.setProperty(JVerificationInterface.PHONE_PROPERTY, "13911110003")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        settle()
        login.findViewById<View>(R.id.tvPhoneLogin).performClick()
        settle()
        val intent = started
        val user = backend.table("users").first { it["phone"] == "13911110003" }
        assertEquals(ImproveInfoActivity::class.java.name, intent.component!!.className)
        assertEquals(user["id"], intent.getStringExtra("userId"))
        assertEquals("usersig:${user["id"]}", intent.getStringExtra("userSign"))
        assertTrue(intent.getStringExtra("appToken")!!.isNotEmpty())
        // For a new user nothing is stored in MMKV; the tokens travel only as extras until the
        // last profile step stores them.
        assertNull(MMKVUtils.getUserId())

        // No SIM number: preLogin fails and the SMS screen opens a second later.
        System.clearProperty(JVerificationInterface.PHONE_PROPERTY)
        val noSim = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        settle()
        assertNull(started)
        // Nothing opens at once because the fallback is delayed, so the looper is advanced one
        // second before RegisterActivity is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(RegisterActivity::class.java.name, started.component!!.className)
        assertTrue(noSim.isFinishing)
    }
}
