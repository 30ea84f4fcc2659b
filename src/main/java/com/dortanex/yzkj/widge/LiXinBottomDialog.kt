/*
 * A dialog in the transparent frame style that shows the given view at full width, with a window
 * animation and with cancelling by outside touch or back.
 */
package com.dortanex.yzkj.widge

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dortanex.yzkj.R

class LiXinBottomDialog(private val activity: Context, private val view: View) :
    Dialog(activity, R.style.transparentFrameWindowStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content fills the width and wraps its height.
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onStart() {
        super.onStart()
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = window
        window?.setWindowAnimations(R.style.main_menu_animstyle); //添加动画
        val wl = window?.attributes
        wl?.x = 0
        // y is set to the display height, or to 0 when the window, manager or display is null.
        wl?.y = window?.windowManager?.defaultDisplay?.height ?: 0
        wl?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        onWindowAttributesChanged(wl)
        setCanceledOnTouchOutside(true)
    }
}
