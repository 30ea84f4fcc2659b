/*
 * Counts down 60 seconds on a TextView, showing the seconds left in the color string given as
 * color and disabling the view. At the end it restores the prompt text, normalColor and
 * clickability. The timer is created once and restarted on each start; an ON_DESTROY event cancels
 * and drops it.
 */
package com.dortanex.yzkj.holder

import android.graphics.Color
import android.os.CountDownTimer
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 *@desc : 倒计时类
 */
class CountDownHolder(private val textView: TextView?,private val normalColor:String="#9B4EDC", private val color:String="#9F9E9E") : LifecycleEventObserver {

    private var mCountDownTimer: CountDownTimer? = null
    //秒
    private var totalTime = 60
    fun startCountDown() {
        if (mCountDownTimer == null) {
            // The duration is read from totalTime when the timer is built: 60 × 1000 = 60000 ms,
            // with a tick each second.
            mCountDownTimer = object : CountDownTimer((totalTime * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // The first tick comes right after start, so the text reads 59 S, then 58 S,
                    // and so on; onFinish resets totalTime to 60 for the next run.
                    totalTime--
                    if (totalTime == 0) {
                        return
                    }
                    textView?.text = totalTime.toString() + " S"
                    // parseColor throws if either color string is not a valid color.
                    textView?.setTextColor(Color.parseColor(color))
                    textView?.isEnabled = false
                    textView?.isClickable = false
                }

                override fun onFinish() {
                    textView?.text = "获取验证码"
                    textView?.setTextColor(Color.parseColor(normalColor))
                    textView?.isEnabled = true
                    textView?.isClickable = true
                    totalTime = 60
                }
            }
        }
        mCountDownTimer?.start()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val mEvent = event.name
        if ("ON_DESTROY" == mEvent){
            mCountDownTimer?.cancel()
            // Dropping the reference makes the next startCountDown build a new timer.
            mCountDownTimer = null
        }
    }
}
