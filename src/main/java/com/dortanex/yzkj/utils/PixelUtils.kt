/*
 * Converts dp and sp values to pixels using the context's display metrics, and reads the current
 * screen width and height from the window manager.
 */
package com.dortanex.yzkj.utils

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

class PixelUtils {

    companion object{

        /**
         * 将dp转化为px
         *
         * @param dpValue
         * @return
         */
        fun dip2px(context: Context?, dpValue: Float): Int {
            // A null context gives a density of 0, so every result is 0. Adding 0.5 rounds to the
            // nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
            val scale: Float = context?.resources?.displayMetrics?.density ?: 0F
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * 将sp转化为px
         *
         * @param context
         * @param sp
         * @return
         */
        fun sp2px(context: Context?, sp: Float): Float {
            val resources =  context?.resources
            // This uses the user's font scale as well as density, and returns an unrounded float.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources?.displayMetrics)
        }

        fun getScreenWidth(context: Context?): Int {
            // Context must not be null. The non-null cast to WindowManager throws when it receives
            // null.
            val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            // The metrics reflect the current orientation, so width and height swap when the
            // screen rotates.
            wm.defaultDisplay.getMetrics(outMetrics)
            return outMetrics.widthPixels
        }

        fun getScreenHeight(context: Context?): Int {
            val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            return outMetrics.heightPixels
        }
    }
}
