/*
 * Modal loading dialog. It finds its spinner image once, when built, and runs a repeating rotation
 * on it from show until dismiss.
 */
package com.dortanex.yzkj.widge

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.dortanex.yzkj.R

/**
 * Translucent "loading" dialog (layout_dialog_loading on the dialog_trans style). The spinner
 * image of the layout turns with R.anim.rotate_repeat while the dialog shows.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.dialog_trans) {

    private var spinner: View? = null

    init {
        setContentView(R.layout.layout_dialog_loading)
        // Takes the first ImageView in depth-first order under the decor view. If the layout has
        // none, show and dismiss skip the animation.
        spinner = findImage(window?.decorView)
    }

    override fun show() {
        super.show()
        // Runs after super.show so the view is attached, and loads a new animation each time the
        // dialog is shown.
        spinner?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_repeat))
    }

    override fun dismiss() {
        spinner?.clearAnimation()
        // When the dialog isn't showing, dismiss only clears the animation.
        if (isShowing) {
            try {
                super.dismiss()
            } catch (e: Exception) {
                // the window may already be gone with its activity
            }
        }
    }

    private fun findImage(view: View?): View? {
        if (view is ImageView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findImage(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
