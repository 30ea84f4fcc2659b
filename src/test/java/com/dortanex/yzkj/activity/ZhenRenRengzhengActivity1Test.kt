/*
 * Drives real-person verification. start() creates a logged-in user with a given number of photos
 * of one album type, grants the listed permissions, opens the screen and taps 立即认证. The screen
 * then either opens RecordActivity or shows a blocking dialog, and record() holds the record
 * button for a set time on Robolectric's clock. One test records and submits a video; the other
 * walks three refusals: photos of the wrong album type, a missing microphone permission, and a
 * recording under 3 seconds.
 */
package com.dortanex.yzkj.activity

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZhenRenRengzhengActivity1Test : AppTest() {
    /**
     * Set by each start() call. The second test calls start() three times, so uid always belongs
     * to the latest user.
     */
    private var uid = ""

    /** A user with this many photos of this album type (1 portrait, 2 ordinary), logged in; the verification screen with 立即认证 tapped. */
    private fun start(photos: Int, vararg granted: String, type: String = "1"): ZhenRenRengzhengActivity1 {
        uid = login()
        // With type "2", even 3 photos trigger the "upload 3 photos first" dialog, so only type
        // "1" photos meet the requirement.
        backend.call(uid, "/xiangce_save", mapOf("type" to type, "infos" to (1..photos).map { mapOf("img" to "/static/p$it.png") }))
        logIn(uid)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*granted)
        return Robolectric.buildActivity(ZhenRenRengzhengActivity1::class.java).setup().get().also {
            it.findViewById<View>(R.id.lijirenzheng).performClick()
            settle()
        }
    }

    private fun touch(v: View, action: Int) {
        // Both events take the current uptime, so they fall on Robolectric's clock, which idleFor
        // advances between the down and the up.
        val now = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    /**
     * Holds 录制 for [seconds] on Robolectric's clock and lets go. Unless [paused], Robolectric runs the 30 s ring's
     * frames at once once it starts, so the recording runs to its 30 s end and stops itself.
     */
    private fun record(a: RecordActivity, seconds: Long, paused: Boolean = false) {
        ShadowChoreographer.setPaused(paused)
        val button = a.findViewById<View>(R.id.luzhi)
        touch(button, MotionEvent.ACTION_DOWN)
        // The main looper is advanced by the hold time plus a margin, so callbacks timed during
        // the hold run before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600 + seconds * 1000))
        touch(button, MotionEvent.ACTION_UP)
        settle()
    }

    @Test
    fun recordsAndSubmitsTheVideo() {
        start(3, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val a = next(RecordActivity::class.java)
        // With the choreographer running, the recording runs to its 30 s end even after this
        // 3-second hold, so the success text appears.
        record(a, 3)
        assertEquals("录制成功", a.findViewById<TextView>(R.id.luzhitishi).text.toString())
        a.findViewById<View>(R.id.tijiao).performClick()
        settle()
        val me = user(uid)
        assertEquals("1", me["zhenrenrenzhengState"])
        // The saved video must be exactly the URL returned in the last uploadFile body, which ties
        // the upload to the submission.
        assertEquals(lastBody("uploadFile")["url"], me["zhenrenrenzhengVideo"])
        assertTrue(a.isFinishing)
    }

    @Test
    fun fewPhotosRefusedMicAndShortRecordingAreStopped() {
        // No permissions are granted here, yet the photo dialog still appears, so the photo check
        // runs before any permission check.
        start(3, type = "2")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("开始真人认证前、需上传3张形象照", dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        dialog.findViewById<View>(R.id.tvAgree).performClick()
        assertEquals(WodeXiangceActivity::class.java.name, started()?.component?.className)

        start(3, Manifest.permission.CAMERA)
        // Agreeing to the prompt with only the camera granted ends in the permissions toast and
        // starts no activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAgree).performClick()
        assertEquals("请允许相机、录音、存储权限", toast())
        assertEquals(null, started())

        start(3, Manifest.permission.RECORD_AUDIO)
        val a = next(RecordActivity::class.java)
        // Pausing the choreographer stops the ring from running on by itself, so the release after
        // 1 s ends the recording below the 3-second minimum and the submit button stays hidden.
        record(a, 1, paused = true)
        assertEquals("录制时间少于3秒", toast())
        assertEquals(View.GONE, a.findViewById<View>(R.id.tijiao).visibility)
    }
}
