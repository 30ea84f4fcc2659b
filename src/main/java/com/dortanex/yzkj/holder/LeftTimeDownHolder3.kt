/*
 * Counts whole seconds down on the main thread and reports each value as a plain number string.
 * startDown reports the start value, and the Runnable then subtracts 1 per second and reposts
 * while the count stays above zero.
 */
package com.dortanex.yzkj.holder

import android.os.Handler
import android.os.Looper

class LeftTimeDownHolder3 {
    private var mLeftTime = 0
    private val mHandler = object : Handler(Looper.getMainLooper()){}

    private val downRunnable = object : Runnable {
        override fun run() {
            mLeftTime -= 1
            getLeftTime(mLeftTime)
            if (mLeftTime > 0) {
                mHandler.postDelayed(this, 1000)
            } else {
                release()
            }
        }
    }


    /**
     * 开始倒计时
     */
    fun startDown(leftTime:Int){
        getLeftTime(leftTime)
        mLeftTime = leftTime
        // A countdown still running is replaced, not doubled.
        mHandler.removeCallbacks(downRunnable)
        mHandler.postDelayed(downRunnable, 1000)
    }

    /**
     * 倒计时回调
     */
    var leftTimeListener:LeftTimeListener? = null

    interface LeftTimeListener{
        fun onLeftTime(second:String)
    }

    private fun getLeftTime(time: Int) {
        // No zero padding here: 5 is reported as "5", and the final tick reports "0".
        this.leftTimeListener?.onLeftTime(time.toString())
    }

    fun release(){
        mLeftTime = 0
        mHandler.removeCallbacks(downRunnable)
    }
}
