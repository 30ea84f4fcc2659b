/*
 * A full-screen player screen. It reads a "url" extra, empty if absent, and plays it looping in
 * the layout's player, which is looked up by id again in each lifecycle method. The video pauses
 * in onPause, resumes in onResume and is released in onDestroy. The player's own back button goes
 * through onBackPressed, while videobackIcon simply finishes.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.widge.LiXinStandardGSYVideoPlayer

class VideoActivity : BaseSimpleActivity() {

    private var url: String = ""

    override fun getLayoutId() = R.layout.activity_video

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = intent?.getStringExtra("url").orEmpty()
        findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)?.setUp(url,true, "")
        findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)?.setAutoFullWithSize(true)
        findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)?.setLooping(true)
        findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)?.startPlayLogic()
        // The fullscreen button is hidden because the activity itself is the full-screen view.
        findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)?.fullscreenButton?.visibility = View.GONE
        findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)?.backButton?.setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatImageView>(R.id.videobackIcon)?.setOnClickListener{
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // Hides the player's pause view and resumes playback that onPause stopped; onResume also
        // runs on first start, after startPlayLogic.
        findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)?.pause?.visibility = View.GONE
        findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)?.onVideoResume(false)
    }

    override fun onPause() {
        super.onPause()
        findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)?.onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released after super.onDestroy, so nothing plays once the activity is
        // gone.
        findViewById<LiXinStandardGSYVideoPlayer>(R.id.player)?.release()
    }

    /**
     * Base-class hooks: no title layout, a transparent status bar, and status-bar text that is not
     * dark.
     */
    override fun showOrHideTitleLayout() = false

    override fun transparentStatus() = true

    override fun useStatusBarDarkFont() = false

}
