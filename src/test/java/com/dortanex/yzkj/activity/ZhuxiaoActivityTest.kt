/*
 * Cancels an account end to end. It opens the cancel screen from the account-security menu and
 * checks that the phone number is prefilled. Confirming with no SMS code must only toast and post
 * nothing. The test then requests a code, types the one the fake backend issued, and confirms.
 * Success means the user row is gone, LoginActivity starts, the stored real user id is empty, and
 * both screens are finishing.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.EditText
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.login.LoginActivity
import com.dortanex.yzkj.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZhuxiaoActivityTest : AppTest() {
    @Test
    fun theAccountIsCancelledWithTheSmsCodeAfterTheEmptyCodeCheck() {
        val me = login()
        val phone = user(me)["phone"] as String
        val menu = Robolectric.buildActivity(ZhangHaoanquanActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.zhuxiaozhanghao).performClick()
        val screen = next(ZhuxiaoActivity::class.java)
        assertEquals(phone, screen.findViewById<EditText>(R.id.edtphone).text.toString())

        screen.findViewById<View>(R.id.queding).performClick()
        assertEquals("请输入验证码", toast())
        assertTrue(posted(me, "zhuxiao").isEmpty())

        screen.findViewById<View>(R.id.huoquyanzhengma).performClick()
        settle()
        // The code exists only after the request above, because it is the one the backend recorded
        // for this phone.
        screen.findViewById<EditText>(R.id.edtyanzhengma).setText(backend.smsCode(phone))
        screen.findViewById<View>(R.id.queding).performClick()
        settle()
        assertTrue(backend.table("users").none { it["id"] == me })
        assertEquals(LoginActivity::class.java.name, started()!!.component!!.className)
        assertTrue(MMKVUtils.getRealUserId().isNullOrEmpty())
        assertTrue(screen.isFinishing && menu.isFinishing)
    }
}
