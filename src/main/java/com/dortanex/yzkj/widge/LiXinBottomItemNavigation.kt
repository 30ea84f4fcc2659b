/*
 * A bottom-bar item that inflates bottom_item_navigation_layout as its child, reads icon, title
 * and colour attributes from XML, and lets callers switch between the normal and pressed looks or
 * show a badge number. Every method looks the views up again by id inside the inflated layout.
 * showIcon and showText are fixed at construction and decide whether the icon and the title are
 * touched at all.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R

class LiXinBottomItemNavigation : LinearLayoutCompat {

    private var itemTitle = ""
    private var normalIcon = 0
    private var normalColor = 0
    private var pressIcon = 0
    private var pressColor = 0

    private var showIcon = true
    private var showText = true;
    /**
     * This constructor reads no attributes, so both icons and both colours keep their 0 field
     * values and the title stays empty.
     */
    constructor(context: Context) : super(context) {
        //inflate进来
        addView(View.inflate(context,R.layout.bottom_item_navigation_layout,null))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(View.inflate(context,R.layout.bottom_item_navigation_layout,null))
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(View.inflate(context,R.layout.bottom_item_navigation_layout,null))
        initAttributes(attrs)
    }

    private fun initAttributes(att: AttributeSet?) {

        // A null attribute set yields the defaults below, and every read falls back to the same
        // default if array is null.
        val array = context?.obtainStyledAttributes(att, R.styleable.LiXinBottomItemNavigation)
        //属性数组对每一个进行操作，属性值定义的好，就可以拿到唯一值

        showIcon = array?.getBoolean(R.styleable.LiXinBottomItemNavigation_showIcon, true) ?:true
        showText = array?.getBoolean(R.styleable.LiXinBottomItemNavigation_showText, true)?: true
        itemTitle = array?.getString(R.styleable.LiXinBottomItemNavigation_itemTitle)
            ?: ""
        normalIcon = array?.getResourceId(R.styleable.LiXinBottomItemNavigation_normalIcon, 0) ?: 0
        pressIcon = array?.getResourceId(R.styleable.LiXinBottomItemNavigation_pressIcon, 0)?: 0
        // Colours missing from XML default to #333333 in both states, so press changes only the
        // icon unless pressColor is set.
        normalColor = array?.getColor(R.styleable.LiXinBottomItemNavigation_normalColor, Color.parseColor("#333333"))?: Color.parseColor("#333333")
        pressColor = array?.getColor(R.styleable.LiXinBottomItemNavigation_pressColor, Color.parseColor("#333333"))?:Color.parseColor("#333333")

        //直接开始处理
        if (showIcon) findViewById<AppCompatImageView>(R.id.icon)?.setImageResource(normalIcon)
        if (showText) {
            findViewById<TextView>(R.id.tvTitle)?.setTextColor(normalColor)
            findViewById<TextView>(R.id.tvTitle)?.setText(itemTitle)
        }
        // Recycled after all reads; array must not be used past this point.
        array?.recycle()
    }

    /////公开方法
    fun press(){
        // Applies pressIcon and pressColor, and normal() restores the normal pair, so callers
        // toggle an item by calling one or the other.
        if (showIcon) findViewById<AppCompatImageView>(R.id.icon)?.setImageResource(pressIcon)
        if (showText) findViewById<TextView>(R.id.tvTitle)?.setTextColor(pressColor)
    }

    fun normal(){
        if (showIcon) findViewById<AppCompatImageView>(R.id.icon)?.setImageResource(normalIcon)
        if (showText) findViewById<TextView>(R.id.tvTitle)?.setTextColor(normalColor)
    }

    fun number(number : String = ""){
        // Any non-empty string shows the badge; the default empty string hides it but still sets
        // its text.
        findViewById<ShapeTextView>(R.id.tvRedNum)?.visibility = if (number.length>0) View.VISIBLE else View.GONE
        findViewById<ShapeTextView>(R.id.tvRedNum)?.text = number
    }
}
