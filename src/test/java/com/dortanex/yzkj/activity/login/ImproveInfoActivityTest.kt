/*
 * Step 1 of profile setup. With no gender chosen, next only toasts and starts nothing. Tapping
 * each gender switches the hint text, and only the last choice is passed on: tapping ivnan and
 * then ivnv yields sex "2". That value goes to step 2 along with the three extras step 1 received.
 */
package com.dortanex.yzkj.activity.login

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ImproveInfoActivityTest : AppTest() {
    @Test
    fun choosingGenderShowsItsHintAndCarriesItOn() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImproveInfoActivity::class.java)
            .putExtra("userId", "20901").putExtra("userSign", "usersig:20901").putExtra("appToken", "tk1")
        val screen = Robolectric.buildActivity(ImproveInfoActivity::class.java, intent).setup().get()
        val next = screen.findViewById<View>(R.id.tvPhoneLogin)
        next.performClick()
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)

        screen.findViewById<View>(R.id.ivnan).performClick()
        settle()
        assertEquals("男生请如实选择，注册后性别不可修改", screen.findViewById<TextView>(R.id.zaizheli).text.toString())
        screen.findViewById<View>(R.id.ivnv).performClick()
        settle()
        assertEquals("女生请如实选择，注册后性别不可修改", screen.findViewById<TextView>(R.id.zaizheli).text.toString())

        // ivnv was tapped last, so the expected sex is "2"; the changing hints show that a later
        // tap replaces the earlier choice.
        next.performClick()
        val step2 = shadowOf(screen).nextStartedActivity
        assertEquals(ImproveInfoActivity2::class.java.name, step2.component!!.className)
        assertEquals(listOf("20901", "usersig:20901", "2", "tk1"),
            listOf("userId", "userSign", "sex", "appToken").map { step2.getStringExtra(it) })
    }
}
