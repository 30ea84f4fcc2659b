/*
 * A StandardGSYVideoPlayer like LiXinStandardGSYVideoPlayer but without the single-tap override,
 * so taps use the base behaviour. Code here never calls onClick or makes the pause view visible,
 * and double taps go only to the callback.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.dortanex.yzkj.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class LiXinStandardGSYVideoPlayer2 : StandardGSYVideoPlayer {

    var pause:View?=null

    var callBack:PlayerDoubleUpCallBack?=null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, fullFlag: Boolean) : super(context, fullFlag)

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)

    /**
     * There is no super call, so the callback replaces the base double-tap action.
     */
    override fun touchDoubleUp(e: MotionEvent?) {
        callBack?.touchDoubleUp()
    }

    override fun init(context: Context?) {
        super.init(context)
        pause = findViewById(R.id.pause)
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_standard
    }


    fun reset(){
        callBack = null
        pause?.visibility = View.GONE
    }

    /**
     * This interface is a separate type from the one of the same name in
     * LiXinStandardGSYVideoPlayer, so one implementation cannot be given to both players.
     */
    interface PlayerDoubleUpCallBack{
        fun onClick(isPause:Boolean)
        fun touchDoubleUp()
    }
}
