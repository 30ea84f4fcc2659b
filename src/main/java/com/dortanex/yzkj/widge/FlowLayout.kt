/*
 * Arranges children left to right and starts a new row when the next child, with its horizontal
 * margins, would pass the available width. onMeasure walks all children once to size the container
 * as the widest row by the sum of row heights, unless a dimension is EXACTLY. onLayout walks them
 * again, splits them into rows kept in mAllViews and mLineHeight, and places each row below the
 * last. Both lists are cleared and refilled on every layout pass, so they only describe the latest
 * layout. Children must carry MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlowLayout: ViewGroup {
    //所有View
    private val mAllViews = ArrayList<ArrayList<View>>()

    //每一行的行高
    private val mLineHeight = mutableListOf<Int>()

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Params coming from another container are converted so that the MarginLayoutParams casts in
     * onMeasure and onLayout hold.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        // Children added without params get wrap width and match height.
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //获得它的父容器为它设置的大小
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        //用于计算父控件自身的宽和高
        var width = 0
        var height = 0
        //记录每一行的宽度和高度
        var lineWidth = 0
        var lineHeight = 0
        //获得子控件的个数
        val cCount = childCount

        var i = 0
        // Example with sizeWidth 300 and children 120, 120 and 100 wide including margins: the
        // lines reach 120 and then 240, and the third child (340 > 300) wraps, so width becomes
        // 240 and the first row's height is added.
        while (i < cCount) {
            val child = getChildAt(i)
            //测量子View的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            //得到LayoutParams
            val lp = child.layoutParams as MarginLayoutParams
            //子View占据的宽和高
            // A GONE child takes no room.
            val childWidth = if (child.visibility == GONE) 0 else child.measuredWidth + lp.leftMargin + lp.rightMargin
            val chileHeight = if (child.visibility == GONE) 0 else child.measuredHeight + lp.topMargin + lp.bottomMargin
            // On a wrap, the finished row is folded into width and height, and the new row starts
            // with just this child.
            if (lineWidth + childWidth > sizeWidth) {
                //对比得到最大宽度
                width = width.coerceAtLeast(lineWidth)
                //重置lineWidth
                lineWidth = childWidth
                //记录行高
                height += lineHeight
                lineHeight = chileHeight
            } else {
                //叠加行宽
                lineWidth += childWidth
                //得到最大高度
                lineHeight = lineHeight.coerceAtLeast(chileHeight)
            }
            // The last child closes its row here, since no later child reaches the wrap branch;
            // with no children, width and height stay 0.
            if (i == cCount - 1) {
                width = width.coerceAtLeast(lineWidth)
                height += lineHeight
            }
            i++
        }
        // A wrap or at-most spec reports the computed size without clamping it to sizeWidth or
        // sizeHeight.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) sizeWidth else width,
            if (heightMode == MeasureSpec.EXACTLY) sizeHeight else height
        )

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //清空所有
        mAllViews.clear()
        mLineHeight.clear()
//当前ViewGroup的宽度
        val width = width
        var lineWidth = 0
        var lineHeight = 0
        //记录每一行所有VIew
        var lineView = ArrayList<View>()
        val cCount = childCount

        for (i in 0 until cCount) {
            val child = getChildAt(i)
            // Unlike onMeasure, which counts a GONE child as zero size, layout leaves it out of
            // the rows entirely.
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // Wrapping compares against this view's current width, so rows can differ from
            // onMeasure when the measured width was not the spec size.
            if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
                //换行 记录高度，记录view，
                mLineHeight.add(lineHeight)
                mAllViews.add(lineView)
                lineWidth = 0
                lineHeight = 0
                lineView = ArrayList<View>()
            }
            //叠加行宽
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin
            //得到最大高度
            lineHeight = lineHeight.coerceAtLeast(childHeight + lp.topMargin + lp.bottomMargin)
            //加入到行view中
            lineView.add(child)
        }
        //记录最后一行
        mLineHeight.add(lineHeight)
        // The last row is added unconditionally, so mAllViews always holds at least one entry,
        // which may be empty.
        mAllViews.add(lineView)

        var left = 0
        var top = 0
        //得到多少行
        val lineNum = mAllViews.size
        for (i in 0 until lineNum) {
            lineView = mAllViews[i]
            lineHeight = mLineHeight[i]

            for (j in lineView.indices) {
//拿到每一行对应的所有的view
                val child = lineView[j]
                if (child.visibility == GONE) {
                    continue
                }

                val lp = child.layoutParams as MarginLayoutParams
                // Positions start at 0 rather than at the padding; each child sits inside its slot
                // offset by its own left and top margins.
                val lc = left + lp.leftMargin
                val tc = top + lp.topMargin
                val rc = lc + child.measuredWidth
                val bc = tc + child.measuredHeight
                child.layout(lc, tc, rc, bc)
                left += child.measuredWidth + lp.rightMargin + lp.leftMargin
            }
            left = 0
            // Each row advances top by its tallest child plus that child's vertical margins.
            top += lineHeight
        }

    }
}
