/*
 * Reaches the phone-change screen from the account-security menu and checks that it shows the
 * current number. Sending a code starts a countdown that reads "59 S" right after. A correct code
 * from the backend rebinds the new number and finishes the screen. A blank phone or code is
 * refused with a toast before sendSms or update_bangding_phone is called, and a wrong code leaves
 * the stored phone unchanged and the screen open.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GengHuanPhoneActivityTest : AppTest() {
    /**
     * The screen is opened through the menu tap, so the launch from ZhangHaoanquanActivity is
     * covered as well.
     */
    private fun changePhone(): GengHuanPhoneActivity {
        val menu = Robolectric.buildActivity(ZhangHaoanquanActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.genghuanshoujihao).performClick()
        return next(GengHuanPhoneActivity::class.java)
    }

    /**
     * Every tap goes through settle before the test reads toasts or the backend.
     */
    private fun tap(screen: GengHuanPhoneActivity, id: Int) {
        screen.findViewById<View>(id).performClick()
        settle()
    }

    @Test
    fun theNewPhoneIsBoundWithTheSmsCode() {
        val me = login()
        val old = user(me)["phone"]
        val screen = changePhone()
        assertEquals("当前绑定手机号：$old", screen.findViewById<TextView>(R.id.tvdangqianphone).text.toString())
        val phone = phone()
        screen.findViewById<EditText>(R.id.edtphone).setText(phone)
        tap(screen, R.id.huoquyanzhengma)
        assertEquals("59 S", screen.findViewById<TextView>(R.id.huoquyanzhengma).text.toString())
        screen.findViewById<EditText>(R.id.edtyanzhengma).setText(backend.smsCode(phone))
        tap(screen, R.id.queding)
        assertEquals(phone, user(me)["phone"])
        assertTrue(screen.isFinishing)
    }

    @Test
    fun emptyPhoneOrCodeAndAWrongCodeKeepTheOldPhone() {
        val me = login()
        val old = user(me)["phone"]
        val screen = changePhone()
        val phone = screen.findViewById<EditText>(R.id.edtphone)
        val code = screen.findViewById<EditText>(R.id.edtyanzhengma)
        // A single space counts as empty, so both buttons show the phone toast even though a code
        // is filled in.
        phone.setText(" ")
        code.setText("123456")
        for (button in listOf(R.id.huoquyanzhengma, R.id.queding)) {
            tap(screen, button)
            assertEquals("请输入手机号", toast())
        }
        phone.setText(phone())
        code.setText(" ")
        tap(screen, R.id.queding)
        assertEquals("请输入验证码", toast())
        assertTrue(posted(me, "sendSms").isEmpty() && posted(me, "update_bangding_phone").isEmpty())

        tap(screen, R.id.huoquyanzhengma)
        // Picks a code that differs from the one sent: "000000", or "111111" when "000000" is the
        // real code.
        code.setText("000000".takeIf { it != backend.smsCode(phone.text.toString()) } ?: "111111")
        tap(screen, R.id.queding)
        assertEquals("验证码错误", toast())
        assertEquals(old, user(me)["phone"])
        assertFalse(screen.isFinishing)
    }
}
