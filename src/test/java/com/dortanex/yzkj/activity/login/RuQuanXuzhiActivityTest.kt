/*
 * Checks the rules screen shown before recommendations. Its text comes from the platform settings,
 * the back key is swallowed, and the confirm button does nothing until a five-second countdown
 * ends. After that, a tap forwards the sex extra to TuiJianActivity and finishes the screen.
 */
package com.dortanex.yzkj.activity.login

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class RuQuanXuzhiActivityTest : AppTest() {
    @Test
    fun rulesUnlockAfterFiveSecondsThenOpenRecommendations() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RuQuanXuzhiActivity::class.java).putExtra("sex", "2")
        val screen = Robolectric.buildActivity(RuQuanXuzhiActivity::class.java, intent).setup().get()
        settle()
        // The settings are fetched directly, so the expected text is whatever the backend serves.
        val platform = backend.call(null, "/getplatformsetinfo", mapOf("uid" to "1"))
        assertEquals(platform["ruquanxuzhi"], screen.findViewById<TextView>(R.id.tvContent).text.toString())
        // A true result from onKeyDown means the screen consumed the back key instead of closing.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))

        val confirm = screen.findViewById<TextView>(R.id.tvPhoneLogin)
        // After 2 of the 5 seconds, the label shows 3 seconds remaining.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("确认遵守（3s)", confirm.text.toString())
        confirm.performClick()
        // A tap during the countdown neither launches anything nor finishes the screen.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)

        // This brings the total to 5 seconds, so the countdown reaches zero and the label drops
        // its seconds suffix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("确认遵守", confirm.text.toString())
        confirm.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(TuiJianActivity::class.java.name, next.component!!.className)
        assertEquals("2", next.getStringExtra("sex"))
        assertTrue(screen.isFinishing)
    }
}
