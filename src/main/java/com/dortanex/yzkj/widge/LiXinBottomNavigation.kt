/*
 * A five-tab bottom bar built on LinearLayoutCompat. Each constructor inflates
 * bottom_navigation_layout, presses the firstIndex item, puts a click handler on every item and
 * gives each item a fifth of the screen width. A tap stores that item's position in mClickPosition
 * and calls clickIndex only when the position has changed. clickIndex moves the highlight and
 * reports the position to itemClickListener. Positions do not follow view id order: thirdIndex
 * reports 0 and firstIndex reports 2.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.PixelUtils

class LiXinBottomNavigation : LinearLayoutCompat {
    /**
     * Receives the new position, 0 to 4, after the highlight has moved. It is not called for the
     * pressed state set in the constructor, nor when the selected tab is tapped again. While it is
     * null, taps still move the highlight but nobody is told.
     */
    var itemClickListener:OnItemClickListener?=null

    /**
     * This starts at THIRD_INDEX because the firstIndex view, pressed during construction, reports
     * that position. Tapping that tab first therefore does nothing.
     */
    private var mClickPosition = THIRD_INDEX

    /**
     * These are the positions passed to OnItemClickListener. The click handlers and clickIndex
     * both pair them with views, so changing a pairing means editing clickIndex and all three
     * constructors.
     */
    companion object{
        const val FIRST_INDEX = 0
        const val SEC_INDEX = 1
        const val THIRD_INDEX = 2
        const val FOUTH_INDEX = 3
        const val FIVE_INDEX = 4
    }

    /**
     * Constructor for instances created in code. The two constructors below repeat the same steps,
     * so a change here must be copied to them.
     */
    constructor(context: Context) : super(context) {
        val screenW = PixelUtils.getScreenWidth(context)
        addView(inflate(context, R.layout.bottom_navigation_layout, null))
        findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.press()
        // The thirdIndex view reports FIRST_INDEX, and clickIndex presses thirdIndex for that
        // value, so the two must stay paired.
        findViewById<LiXinBottomItemNavigation>(R.id.thirdIndex)?.setOnClickListener {
            // The guard skips clickIndex when this tab is already selected, so a repeated tap
            // neither presses the item again nor fires the listener a second time.
            if (mClickPosition != FIRST_INDEX){
                mClickPosition = FIRST_INDEX
                clickIndex()
            }
        }
        findViewById<LiXinBottomItemNavigation>(R.id.secondIndex)?.setOnClickListener {
            if (mClickPosition != SEC_INDEX){
                mClickPosition = SEC_INDEX
                clickIndex()
            }
        }
        // firstIndex is looked up a second time here. It reports THIRD_INDEX, which pairs with the
        // THIRD_INDEX branch of clickIndex.
        findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.setOnClickListener {
            if (mClickPosition != THIRD_INDEX){
                mClickPosition = THIRD_INDEX
                clickIndex()
            }
        }
        findViewById<LiXinBottomItemNavigation>(R.id.fouthIndex)?.setOnClickListener {
            if (mClickPosition != FOUTH_INDEX){
                mClickPosition = FOUTH_INDEX
                clickIndex()
            }
        }

        findViewById<LiXinBottomItemNavigation>(R.id.fiveIndex)?.setOnClickListener {
            if (mClickPosition != FIVE_INDEX){
                mClickPosition = FIVE_INDEX
                clickIndex()
            }
        }

        // Each item gets an equal width by integer division of the screen width. For example, 1080
        // px gives 216 px per item, while 1081 px also gives 216 and leaves 1 px unused. Height
        // follows each item's content.
        findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.layoutParams = LayoutParams(screenW/5, LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.secondIndex)?.layoutParams = LayoutParams(screenW/5, LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.thirdIndex)?.layoutParams = LayoutParams(screenW/5,LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.fouthIndex)?.layoutParams = LayoutParams(screenW/5,LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.fiveIndex)?.layoutParams = LayoutParams(screenW/5,LayoutParams.WRAP_CONTENT)
    }

    /**
     * Constructor used when inflating from XML; it runs the same steps as the one above.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val screenW = PixelUtils.getScreenWidth(context)
        addView(inflate(context, R.layout.bottom_navigation_layout, null))
        findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.press()
        findViewById<LiXinBottomItemNavigation>(R.id.thirdIndex)?.setOnClickListener {
            if (mClickPosition != FIRST_INDEX){
                mClickPosition = FIRST_INDEX
                clickIndex()
            }
        }
        findViewById<LiXinBottomItemNavigation>(R.id.secondIndex)?.setOnClickListener {
            if (mClickPosition != SEC_INDEX){
                mClickPosition = SEC_INDEX
                clickIndex()
            }
        }
        findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.setOnClickListener {
            if (mClickPosition != THIRD_INDEX){
                mClickPosition = THIRD_INDEX
                clickIndex()
            }
        }

        findViewById<LiXinBottomItemNavigation>(R.id.fouthIndex)?.setOnClickListener {
            if (mClickPosition != FOUTH_INDEX){
                mClickPosition = FOUTH_INDEX
                clickIndex()
            }
        }

        findViewById<LiXinBottomItemNavigation>(R.id.fiveIndex)?.setOnClickListener {
            if (mClickPosition != FIVE_INDEX){
                mClickPosition = FIVE_INDEX
                clickIndex()
            }
        }

        findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.layoutParams = LayoutParams(screenW/5, LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.secondIndex)?.layoutParams = LayoutParams(screenW/5, LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.thirdIndex)?.layoutParams = LayoutParams(screenW/5,LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.fouthIndex)?.layoutParams = LayoutParams(screenW/5,LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.fiveIndex)?.layoutParams = LayoutParams(screenW/5,LayoutParams.WRAP_CONTENT)
    }

    /**
     * Constructor taking a style attribute; it runs the same steps as the two above.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val screenW = PixelUtils.getScreenWidth(context)
        addView(inflate(context, R.layout.bottom_navigation_layout, null))
        findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.press()
        findViewById<LiXinBottomItemNavigation>(R.id.thirdIndex)?.setOnClickListener {
            if (mClickPosition != FIRST_INDEX){
                mClickPosition = FIRST_INDEX
                clickIndex()
            }
        }
        findViewById<LiXinBottomItemNavigation>(R.id.secondIndex)?.setOnClickListener {
            if (mClickPosition != SEC_INDEX){
                mClickPosition = SEC_INDEX
                clickIndex()
            }
        }
        findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.setOnClickListener {
            if (mClickPosition != THIRD_INDEX){
                mClickPosition = THIRD_INDEX
                clickIndex()
            }
        }

        findViewById<LiXinBottomItemNavigation>(R.id.fouthIndex)?.setOnClickListener {
            if (mClickPosition != FOUTH_INDEX){
                mClickPosition = FOUTH_INDEX
                clickIndex()
            }
        }

        findViewById<LiXinBottomItemNavigation>(R.id.fiveIndex)?.setOnClickListener {
            if (mClickPosition != FIVE_INDEX){
                mClickPosition = FIVE_INDEX
                clickIndex()
            }
        }

        findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.layoutParams = LayoutParams(screenW/5, LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.secondIndex)?.layoutParams = LayoutParams(screenW/5, LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.thirdIndex)?.layoutParams = LayoutParams(screenW/5,LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.fouthIndex)?.layoutParams = LayoutParams(screenW/5,LayoutParams.WRAP_CONTENT)
        findViewById<LiXinBottomItemNavigation>(R.id.fiveIndex)?.layoutParams = LayoutParams(screenW/5,LayoutParams.WRAP_CONTENT)
    }

    /**
     * Every item is first set to normal so that only one stays pressed. Then the item paired with
     * mClickPosition is pressed, and only after that is the listener told, so it sees the new
     * visual state. Callers must set mClickPosition before calling.
     */
    private fun clickIndex(){
        findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.normal()
        findViewById<LiXinBottomItemNavigation>(R.id.secondIndex)?.normal()
        findViewById<LiXinBottomItemNavigation>(R.id.thirdIndex)?.normal()
        findViewById<LiXinBottomItemNavigation>(R.id.fouthIndex)?.normal()
        findViewById<LiXinBottomItemNavigation>(R.id.fiveIndex)?.normal()

        // Maps a position back to its view; for example, 2 (THIRD_INDEX) presses firstIndex. A
        // value outside 0 to 4 would press nothing but would still reach the listener.
        when(mClickPosition){
            FIRST_INDEX -> {  findViewById<LiXinBottomItemNavigation>(R.id.thirdIndex)?.press() }
            SEC_INDEX -> {  findViewById<LiXinBottomItemNavigation>(R.id.secondIndex)?.press() }
            THIRD_INDEX -> {  findViewById<LiXinBottomItemNavigation>(R.id.firstIndex)?.press() }
            FOUTH_INDEX -> {  findViewById<LiXinBottomItemNavigation>(R.id.fouthIndex)?.press() }
            FIVE_INDEX -> {  findViewById<LiXinBottomItemNavigation>(R.id.fiveIndex)?.press() }
        }
        itemClickListener?.onItemClick(mClickPosition)
    }

    /**
     * Passes num unchanged to the number method of the fouthIndex item; no other tab has such a
     * setter. Nothing happens if that view is absent from the layout.
     */
    fun setNum(num:String){
        findViewById<LiXinBottomItemNavigation>(R.id.fouthIndex)?.number(num)
    }

    interface OnItemClickListener{
        fun onItemClick(position:Int)
    }
}
