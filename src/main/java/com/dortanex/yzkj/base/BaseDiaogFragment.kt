/*
 * Shows the dialog in a transparent-framed window style and, each time the fragment starts,
 * applies the fields below to the dialog window: full width, bottom gravity by default, 0.3 dim,
 * wrap or full height, and a bottom pop-in animation.
 */
package com.dortanex.yzkj.base

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.AppUtil

open class BaseDiaogFragment : DialogFragment(){
    // 窗口位置
    var selfGravity: Int = Gravity.BOTTOM
    //页面背景昏暗度
    val selfDimAmount:Float = 0.3f
    //布局是否显示整个高度
    var isWrap:Boolean = true //默认为显示整个高度  false为显示高度为占全屏
    //底部弹出动画效果
    var isBottomAni:Boolean  = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.transparentFrameWindowStyle)
        AppUtil.debug("当前页面",this::class.java.simpleName ?: "")
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are copied, edited and reassigned here, once the dialog window exists,
        // so a field change takes effect at the next start. With isWrap false, height becomes
        // MATCH_PARENT and the dialog fills the screen.
        dialog?.let {
            val window = it.window
            window?.let {  dialogWindow ->
                val layout = dialogWindow.attributes
                dialogWindow.attributes = layout.apply {
                    gravity =  selfGravity
                    dimAmount = selfDimAmount //背景透明度
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = if (isWrap)  ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                }
                if (isBottomAni){
                    dialogWindow.setWindowAnimations(R.style.main_menu_animstyle); // 底部弹出动画
                }

            }
        }
    }

}
