/*
 * Builds an AlertDialog around a caller's view with the transparent frame style, optional keyboard
 * support, cancel behaviour and full width, and shows it at once.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dortanex.yzkj.R

class LiXInCenterDialog(private val activity: Context, private val view: View,
                        private val showSoft : Boolean = false,
                        private val isCancle : Boolean = true,
                        private val isFull : Boolean = false
) {

    fun createAndShowDialog() : AlertDialog{
        val dialog =
            AlertDialog.Builder(activity, R.style.transparentFrameWindowStyle).create()
        // The EditText goes in only as the builder view before show(); the real content replaces
        // it afterwards.
        if (showSoft){
            //弹出软键盘
            dialog.setView(EditText(activity))
        }
        dialog.show()
        // show() installs AlertDialog's own content, so view must be set after it or it would be
        // overwritten.
        dialog.setContentView(view)

        //点击外部dialog消失
        dialog.setCanceledOnTouchOutside(isCancle)
        dialog.setCancelable(isCancle)

        // lp is the window's own attributes object, and onWindowAttributesChanged pushes the edits
        // to the window; height stays wrap.
        if (isFull){
            val dialogWindow = dialog.window
            val lp = dialogWindow?.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.onWindowAttributesChanged(lp)
        }
        return dialog
    }
}
