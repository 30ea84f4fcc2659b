/*
 * Runs the same one-second main-thread countdown as LeftTimeDownHolder, but splits each
 * millisecond value into days, hours, minutes and seconds, each padded to at least two digits. The
 * listener also receives the stored remaining time.
 */
package com.dortanex.yzkj.holder

import android.os.Handler
import android.os.Looper

class LeftTimeDownHolder2 {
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
        fun onLeftTime(day:String,hour:String,minute:String,second:String, mLeftTime:Long)
    }

    private fun getLeftTime(time: Long) {
        // Each unit takes what the larger ones leave. For example, 90061000 ms is 1 day with
        // 3661000 left, then 1 hour with 61000 left, then 1 minute and 1 second, so "01" is
        // reported four times.
        var day = time / (24 * 60 * 60 * 1000)
        var leftAfterTime = time - (day * 24 * 60 * 60 * 1000)
        var hour = leftAfterTime / (60 * 60 * 1000)
        var leftAfterTime2 = leftAfterTime - (hour * 60 * 60 * 1000)
        var minute = leftAfterTime2 / (60 * 1000)
        var leftAfterTime3 = leftAfterTime2 - (minute * 60 * 1000)
        var second = (leftAfterTime3 / 1000)

        // The last argument is the field, not time, so the report made from startDown still
        // carries the value stored before that call.
        this.leftTimeListener?.onLeftTime(if (day < 10) "0${day}" else day.toString(),if (hour < 10) "0${hour}" else hour.toString(),if (minute < 10) "0${minute}" else minute.toString(),if (second < 10) "0${second}" else second.toString(),mLeftTime)
    }

    fun release(){
        mLeftTime = 0
        mHandler.removeCallbacks(downRunnable)
    }
}
