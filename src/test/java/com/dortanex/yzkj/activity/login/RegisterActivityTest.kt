/*
 * Drives the phone-and-SMS-code login screen under Robolectric against the backend held by
 * AppTest. One test runs the same flow twice, first for a phone with no account and then for one
 * already on the backend, keeping the activity each run launched; it then checks where each run
 * landed and what session state was stored. The other test clears one input at a time and reads
 * the latest toast after each tap, then tries a code the backend never issued. The started
 * property pops the application's queue of launched activities, so each run sees only what it
 * launched itself.
 */
package com.dortanex.yzkj.activity.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest : AppTest() {
    /**
     * The getter runs on every read, and nextStartedActivity removes the entry it returns. Reading
     * it twice therefore gives different results, and it gives null when nothing was launched.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * BigInteger(1, …) reads the 16-byte digest as a positive number. %032x pads it to 32 hex
     * digits, so a digest whose first byte is 0x0f formats as "0f…" rather than "f…", matching
     * byte-wise hex.
     */
    private fun md5(s: String) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    @Test
    fun smsCodeLoginRegistersNewPhoneAndLogsInFinishedUser() {
        MMKVUtils.setPrivacyready(true)
        // Only the second phone exists beforehand, so the first run must register a new user.
        val uid = backend.addUser(mapOf("phone" to "13911110005", "nickname" to "老用户", "sex" to "1"))
        val opened = listOf("13911110004", "13911110005").map { phone ->
            val screen = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
            // The surrounding spaces mean the screen must trim the input, because the sendSms
            // assertion below compares the bare phone.
            screen.findViewById<EditText>(R.id.edtphone).setText(" $phone ")
            screen.findViewById<View>(R.id.huoquyanzhengma).performClick()
            settle()
            // last picks the newest sendSms request, so the second run does not match the first
            // run's request.
            val sms = backend.table("requests").last { it["path"] == "sendSms" }["body"] as Map<*, *>
            assertEquals(phone, sms["phone"])
            // The expected sign is recomputed from the request's own timestamp, so the check does
            // not depend on the clock.
            assertEquals(md5("${sms["timestamp"]}SIGN_SALT_PLACEHOLDER"), sms["sign"])
            assertEquals("59 S", screen.findViewById<TextView>(R.id.huoquyanzhengma).text.toString())

            // This is the code the backend issued for this phone, so the login should be accepted.
            screen.findViewById<EditText>(R.id.edtyanzhengma).setText(backend.smsCode(phone))
            screen.findViewById<CheckBox>(R.id.agree).isChecked = true
            screen.findViewById<View>(R.id.tvPhoneLogin).performClick()
            settle()
            // This is the value of the map lambda: the activity this run launched, or null.
            started
        }
        // The new phone is sent to profile setup with its ids.
        val first = opened[0]
        val newUser = backend.table("users").first { it["phone"] == "13911110004" }
        // The !! makes the test fail, rather than compare nulls, if the first run launched
        // nothing.
        assertEquals(ImproveInfoActivity::class.java.name, first.component!!.className)
        assertEquals(newUser["id"], first.getStringExtra("userId"))
        // The finished user is logged in and goes home.
        assertEquals(MainActivity::class.java.name, opened[1].component!!.className)
        // For the existing user, both the stored real user id and the IM login equal the backend
        // uid. getUserId only has to be present.
        assertEquals(uid, MMKVUtils.getRealUserId())
        assertEquals(uid, V2TIMManager.getInstance().loginUser)
        assertNotNull(MMKVUtils.getUserId())
    }

    @Test
    fun missingPhoneCodeAgreementOrAWrongCodeStopsTheLogin() {
        val screen = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val phone = screen.findViewById<EditText>(R.id.edtphone)
        val code = screen.findViewById<EditText>(R.id.edtyanzhengma)
        val agree = screen.findViewById<CheckBox>(R.id.agree)
        val login = screen.findViewById<View>(R.id.tvPhoneLogin)
        // Whitespace-only input counts as an empty phone, so the code request is refused before
        // any SMS goes out.
        phone.setText("  ")
        screen.findViewById<View>(R.id.huoquyanzhengma).performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        code.setText("123456")
        agree.isChecked = true
        // Each tap changes one input from the last state. The toast therefore shows the order of
        // checks: phone first, then code, then agreement.
        login.performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        phone.setText("13911110006")
        code.setText("")
        login.performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        code.setText("123456")
        agree.isChecked = false
        login.performClick()
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        settle()
        // None of the refused taps reached the backend as a phonelogin for this phone.
        assertNull(backend.table("requests").lastOrNull { it["path"] == "phonelogin" && (it["body"] as Map<*, *>)["phone"] == "13911110006" })

        // A code the backend did not issue is refused with its message, and nothing opens.
        agree.isChecked = true
        // No sendSms ran for this phone, so "123456" is a code the backend never issued.
        login.performClick()
        settle()
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // Because started pops the queue, null here means the failed login opened no screen at
        // all.
        assertNull(started)
        assertNull(backend.table("users").firstOrNull { it["phone"] == "13911110006" })
    }
}
