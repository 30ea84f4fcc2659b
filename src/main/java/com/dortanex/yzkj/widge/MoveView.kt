/*
 * Lets the user drag the last child of this ConstraintLayout with a ViewDragHelper and keeps that
 * child inside margins measured from the screen size. onInterceptTouchEvent and onTouchEvent pass
 * touches to the helper. The helper's callback decides which view can be captured, limits where it
 * may go, and records its position on every move. computeScroll runs during drawing and lays the
 * button out again at the recorded position. The helper is created only by the constructors that
 * take an AttributeSet, so without one no drag ever starts.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.PixelUtils

class MoveView : ConstraintLayout {
    private var viewDragHelper: ViewDragHelper? = null
    private var floatBtnView: View? = null
    private var mLastX = -1f
    private var mLastY = -1f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViewDragHelper(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViewDragHelper(context, attrs)
    }

    private fun initViewDragHelper(context: Context, attrs: AttributeSet) {
        // The styled array is recycled without any of its values being read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SlideView)
        array.recycle()

        viewDragHelper = ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return child == floatBtnView
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                return when {
                    // Example: on a 1080 px wide screen with a 150 px button, and 10dp converting
                    // to 30 px, left is held between 30 and 900. A left of 950 becomes 900, and a
                    // left of 10 becomes 30.
                    left > PixelUtils.getScreenWidth(context) - child.measuredWidth - PixelUtils.dip2px(
                        context,
                        10f
                    ) -> {
                        PixelUtils.getScreenWidth(context) - child.measuredWidth - PixelUtils.dip2px(
                            context,
                            10f
                        )
                    }
                    left < PixelUtils.dip2px(context, 10f) -> {
                        PixelUtils.dip2px(context, 10f)
                    }
                    else -> {
                        left
                    }
                }
            }

            // A nonzero range lets ViewDragHelper capture the button even when it is clickable,
            // once the finger moves past the touch slop.
            override fun getViewHorizontalDragRange(child: View): Int {
                return PixelUtils.getScreenWidth(context) - child.measuredWidth - PixelUtils.dip2px(
                    context,
                    10f
                )
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return when {
                    // The top edge stays at least 50dp down, while the bottom edge may reach the
                    // bottom of the screen. These limits come from the screen size, not from this
                    // layout's size.
                    top > PixelUtils.getScreenHeight(context) - child.measuredHeight -> {
                        PixelUtils.getScreenHeight(context) - child.measuredHeight
                    }
                    top < PixelUtils.dip2px(context, 50f) -> {
                        PixelUtils.dip2px(context, 50f)
                    }
                    else -> {
                        top
                    }
                }
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return PixelUtils.getScreenHeight(context) - child.measuredHeight
            }

            override fun onViewPositionChanged(
                changedView: View,
                left: Int,
                top: Int,
                dx: Int,
                dy: Int
            ) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)
                if (changedView == floatBtnView){
                    //getX获取到的是View移动后到位置，getLeft获取到的是最初始的位置
                    mLastX = changedView.x
                    mLastY = changedView.y
                }
            }

            // Nothing is started on release, so the button stays where it was dropped.
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The last child, drawn on top of the others, is the floating button.
        for (i in 0 until childCount) {
            // If there are no children, floatBtnView stays null and nothing can be captured.
            floatBtnView = getChildAt(i)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return viewDragHelper?.shouldInterceptTouchEvent(ev) ?: false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        viewDragHelper?.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming to this view, so the helper can
        // follow the drag.
        return true
    }

    override fun computeScroll() {
        super.computeScroll()
        if (viewDragHelper != null && viewDragHelper!!.continueSettling(true)) {
            invalidate()
        } else {
            // A value of -1 means no drag has happened yet. Otherwise the button is put back at
            // its last dragged position, so a layout pass that moved it to its constraint position
            // does not leave it there.
            if (mLastX != -1f && mLastY != -1f && floatBtnView != null) {
                floatBtnView!!.layout(
                    mLastX.toInt(),
                    mLastY.toInt(),
                    (mLastX + floatBtnView!!.measuredWidth).toInt(),
                    (mLastY + floatBtnView!!.measuredHeight).toInt()
                )
            }
        }
    }

    interface OnMoveListener {
        fun onMove()
    }
}
