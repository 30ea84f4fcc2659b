/*
 * Drives the video screen with a 64-byte file in the app cache, passed as the "url" extra, and
 * checks the player's state through a long idle, an activity pause and resume, and a tap on the
 * back icon.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.view.View
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.widge.LiXinStandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest : AppTest() {
    @Test
    fun previewLoopsTheLocalVideoPausesWithTheScreenAndBackCloses() {
        // Set before the activity is built, so onCreate already sees it.
        MMKVUtils.setPrivacyready(true)
        val app = RuntimeEnvironment.getApplication()
        // The zero bytes are no real video; only the player's reported state is asserted.
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        val screen = Robolectric.buildActivity(VideoActivity::class.java, Intent(app, VideoActivity::class.java).putExtra("url", clip.path))
        val video = screen.setup().get()
        val player = video.findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)
        settle()
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)
        assertTrue(player.isLooping)
        assertEquals(View.GONE, player.fullscreenButton.visibility)
        // Forty seconds of main-looper time pass and the player must still report playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)

        // Pausing the controller must pause the player, and resuming must set it playing again.
        screen.pause()
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.currentState)
        screen.resume()
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)
        video.findViewById<View>(R.id.videobackIcon).performClick()
        assertTrue(video.isFinishing)
    }
}
