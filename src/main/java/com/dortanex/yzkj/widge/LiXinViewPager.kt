/*
 * A ViewPager whose swipe paging can be turned off with setScroll. While it is off, both touch
 * hooks return false, so the pager neither intercepts nor consumes gestures and its children still
 * receive them. Paging through setCurrentItem is not affected.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class LiXinViewPager : ViewPager {
    private var isScroll = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * 设置滚动
     */
    fun setScroll(isScroll: Boolean) {
        this.isScroll = isScroll
    }


    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScroll) {
            super.onTouchEvent(ev)
        } else false
    }


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScroll) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

}
