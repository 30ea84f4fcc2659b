/*
 * Counts a millisecond duration down on the main thread and reports it as minutes and seconds,
 * each padded to at least two digits. startDown reports the starting value at once. Each second
 * the Runnable then subtracts 1000, reports again and reposts itself until the value is zero or
 * below, at which point release stops it.
 */
package com.dortanex.yzkj.holder

import android.os.Handler
import android.os.Looper

/**
 * 时间倒计时
 */
class LeftTimeDownHolder {
    private var mLeftTime:Long = 0
    private val mHandler = object : Handler(Looper.getMainLooper()){}

    private val downRunnable = object : Runnable {
        override fun run() {
            mLeftTime -= 1000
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
    fun startDown(leftTime:Long){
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
        fun onLeftTime(minute:String,second:String)
    }

    private fun getLeftTime(time: Long) {
        val minute = time / (1000 * 60)
        // Minutes are not capped at 60: 125000 ms gives "02" and "05", while 3600000 ms gives "60"
        // and "00".
        val second = (time - minute * 1000 * 60) / 1000
        this.leftTimeListener?.onLeftTime(if (minute < 10) "0${minute}"  else minute.toString(),if (second < 10) "0${second}"  else second.toString())
    }

    fun release(){
        mLeftTime = 0
        mHandler.removeCallbacks(downRunnable)
    }
}
