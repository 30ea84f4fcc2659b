/*
 * Shows a row of star images in an inflated container, using the pressStar drawable for the first
 * starCount stars and normalStar for the rest. Constructors given an AttributeSet read the XML
 * attributes and build the row through addStar. Each image is stored in map under its zero-based
 * index, so updateStar can repaint the row without inflating it again. When clickStar is set,
 * tapping a star relights the row up to that star and stores its one-based position in star.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dortanex.yzkj.R

class LiXinStarView : LinearLayoutCompat {

    // 用户是否可以点击
    private var clickStar: Boolean = false

    // 普通按钮
    private var normalStar: Int = 0

    // 选中
    private var pressStar: Int = 0

    // 已点亮星星数量
    var starCount: Int = 0

    // 星星总数量
    var totalCount: Int = 5

    // 获取点亮星星数量
    var star = 5

    private val map = HashMap<Int, AppCompatImageView>()

    /**
     * This constructor only inflates the container, so no stars appear until addStar is called
     * after the counts and drawables are set in code.
     */
    constructor(context: Context) : super(context) {
        addView(inflate(context, R.layout.item_star_layout, null))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(inflate(context, R.layout.item_star_layout, null))
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(inflate(context, R.layout.item_star_layout, null))
        initAttributes(attrs)
    }

    private fun initAttributes(att: AttributeSet?) {
        // Values are copied out before recycle(). Missing attributes fall back to five lit stars
        // out of five, not clickable, and resource id 0 for both drawables.
        val array = context?.obtainStyledAttributes(att, R.styleable.LiXinStarView)
        starCount =
            array?.getInt(R.styleable.LiXinStarView_starCount, 5) ?: 5
        totalCount =
            array?.getInt(R.styleable.LiXinStarView_totalCount, 5) ?: 5
        clickStar =
            array?.getBoolean(R.styleable.LiXinStarView_clickStar, false) ?: false
        normalStar =
            array?.getResourceId(R.styleable.LiXinStarView_normalStar, 0) ?: 0
        pressStar =
            array?.getResourceId(R.styleable.LiXinStarView_pressStar, 0) ?: 0
        array?.recycle()
        addStar()
    }

    fun addStar() {
        // Clearing first lets addStar run again after the counts change. Map entries are
        // overwritten by index, not cleared.
        findViewById<LinearLayoutCompat>(R.id.llStarLayout)?.removeAllViews()
        for (i in 0 until totalCount) {
            val clickView = View.inflate(context, R.layout.item_star_btn_layout, null)
            val imageView = clickView.findViewById<AppCompatImageView>(R.id.start)
            if (i < starCount) {
                imageView.setImageResource(pressStar)
            } else {
                imageView.setImageResource(normalStar)
            }
            // The tag holds the star's one-based rank. Tapping the third star (i = 2, tag 3) calls
            // updateStar(3), which lights indices 0, 1 and 2.
            imageView.tag = i + 1
            map[i] = imageView
            findViewById<LinearLayoutCompat>(R.id.llStarLayout).addView(clickView)
            imageView.setOnClickListener {
                if (clickStar && imageView.tag is Int) {
                    updateStar(imageView.tag as Int)
                    // star keeps its starting value of 5 until the first tap. updateStar does not
                    // change starCount, so a later addStar redraws from starCount.
                    star = imageView.tag as Int
                }
            }
        }
    }

    /**
     * 更新星星图片
     */
    fun updateStar(starLevel: Int) {
        for (k in 0 until totalCount) {
            map[k]?.setImageResource(if (k < starLevel) pressStar else normalStar)
        }
    }
}
