/*
 * A StandardGSYVideoPlayer that uses the video_layout_standard layout. A single tap toggles play
 * and pause and shows a pause view while paused. A double tap goes to an outside callback instead
 * of the player's own handling.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.dortanex.yzkj.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class LiXinStandardGSYVideoPlayer : StandardGSYVideoPlayer {

    var pause:View?=null

    var callBack:PlayerDoubleUpCallBack?=null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, fullFlag: Boolean) : super(context, fullFlag)

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)

    /**
     * Does not call super, so the callback replaces the base double-tap action; with no callback
     * set, a double tap does nothing.
     */
    override fun touchDoubleUp(e: MotionEvent?) {
        callBack?.touchDoubleUp()

    }

    override fun init(context: Context?) {
        super.init(context)
        // The lookup runs after super.init, which builds the view tree from getLayoutId. If the
        // layout lacks this id, pause stays null and its updates are skipped.
        pause = findViewById(R.id.pause)
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_standard
    }

    override fun onClickUiToggle(e: MotionEvent?) {
        // The state is read before toggling, so the pause view appears as playback is paused and
        // hides as it resumes. onClick(true) likewise means paused.
        pause?.visibility = if (getCurrentState() == CURRENT_STATE_PLAYING) View.VISIBLE else View.GONE
        if (currentState == CURRENT_STATE_PLAYING){
            onVideoPause()
            callBack?.onClick(true)
        }else{
            onVideoResume(false)
            callBack?.onClick(false)
        }
    }

    /**
     * Detaches the callback and hides the pause view without changing the playback state.
     */
    fun reset(){
        callBack = null
        pause?.visibility = View.GONE
    }

    interface PlayerDoubleUpCallBack{
        fun onClick(isPause:Boolean)
        fun touchDoubleUp()
    }
}
