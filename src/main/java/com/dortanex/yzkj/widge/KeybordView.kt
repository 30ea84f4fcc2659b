/*
 * Estimates the soft keyboard's height from how much this layout shrinks or grows between size
 * changes, and keeps it in inputHeight for callers to read.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.PixelUtils

class KeybordView : ConstraintLayout {
    var inputHeight = 0  //键盘的高
    private var minKeyboardHeight : Int = 0  //键盘的最小高度
    constructor(context: Context) : super(context){
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        initView(context)
    }

    /**
     * The threshold is a quarter of the screen height from PixelUtils; for example, a 2000 px
     * screen gives 500.
     */
    private fun initView(context: Context) {
        //软键盘的高度至少超过屏幕高度的1/4
        minKeyboardHeight = PixelUtils.getScreenHeight(context) / 4
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        //根据每一次重绘时的宽高变化 对比出软键盘的高度
        super.onSizeChanged(w, h, oldw, oldh)
        // With minKeyboardHeight 500, a drop from 1800 to 1100 px stores 700 as shown; a change
        // under 500 px updates nothing.
        AppUtil.debug("键盘","onSizeChanged --->${h }  ${oldh}  ${minKeyboardHeight} ")
        //需要用前一次的高度减去当前的高度   看是否大于最小的高度
        if ((oldh-h) >=minKeyboardHeight){
            //弹出状态
            inputHeight = (oldh -h)
            AppUtil.debug("键盘","弹出---> 高度：：${inputHeight} ")

        }else{

            // Growth by at least the threshold also stores a positive difference, so inputHeight
            // keeps the last keyboard height after it hides.
            if (h-oldh >=minKeyboardHeight){
                //隐藏状态
                inputHeight = (h -oldh)
                AppUtil.debug("键盘","隐藏---> 高度：：${inputHeight} ")

            }
        }
    }
}
