/*
 * Shows a wealth or popularity level as a number in an optional text view and as a badge image
 * looked up by name in the mipmap resources. Each setter folds the level into one of ten image
 * bands and builds the resource name from that band. It hides both views when no such resource
 * exists, and it sizes the icon to 40 by 20 dp.
 */
package com.dortanex.yzkj.holder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.dortanex.yzkj.utils.PixelUtils

class LevelHolder2(
    private val context: Context?,
    private val levelIcon: AppCompatImageView?,
    private val levelTxt: TextView? = null
) {


    @SuppressLint("SetTextI18n")
    fun setWealthLevel(level: Int) {
        levelTxt?.text = "$level"
        var imgLevel = level
        // Wealth levels fall in bands of ten up to 90, and 91 to 120 all share band 10. For
        // example, level 35 gives ic_caifu_4 and level 100 gives ic_caifu_10. A level outside
        // 1..120, such as 0 or 150, is used unchanged, so an image only shows if a resource with
        // that exact name exists.
        when (level) {
            in 1..10 -> {
                imgLevel = 1
            }
            in 11..20 -> {
                imgLevel = 2
            }
            in 21..30 -> {
                imgLevel = 3
            }
            in 31..40 -> {
                imgLevel = 4
            }
            in 41..50 -> {
                imgLevel = 5
            }
            in 51..60 -> {
                imgLevel = 6
            }
            in 61..70 -> {
                imgLevel = 7
            }
            in 71..80 -> {
                imgLevel = 8
            }
            in 81..90 -> {
                imgLevel = 9
            }
            in 91..120 -> {
                imgLevel = 10
            }
            else -> imgLevel = level
        }

        // getIdentifier returns 0 when no mipmap with that name exists in the app package, and the
        // checks below use that to hide the icon and the number together. A null context leaves
        // imgId null instead.
        val imgId = context?.let {
            it.resources?.getIdentifier(
                "ic_caifu_$imgLevel",
                "mipmap",
                it.packageName
            )
        }
        levelIcon?.apply {
            setImageResource(imgId ?: 0)
            visibility = if (imgId == 0) View.GONE else View.VISIBLE
        }
        levelTxt?.visibility = if (imgId == 0) View.GONE else View.VISIBLE
        val layoutParams = levelIcon?.layoutParams
        // The icon size is set again on every call, replacing whatever size the layout gave it.
        layoutParams?.width = PixelUtils.dip2px(context, 40f)
        layoutParams?.height = PixelUtils.dip2px(context, 20f)
        levelIcon?.layoutParams = layoutParams
    }

    //人气等级
    @SuppressLint("SetTextI18n")
    fun setPopularityLevel(level: Int) {
        levelTxt?.text = "$level"
        var imgLevel = level
        // Popularity bands are uneven: 13..19 covers seven levels while 20..24 covers five. For
        // example, level 22 gives ic_renqi_4 and level 58 gives ic_renqi_10. Levels outside 1..60
        // keep their raw value in the name.
        when (level) {
            in 1..6 -> {
                imgLevel = 1
            }
            in 7..12 -> {
                imgLevel = 2
            }
            in 13..19 -> {
                imgLevel = 3
            }
            in 20..24 -> {
                imgLevel = 4
            }
            in 25..29 -> {
                imgLevel = 5
            }
            in 30..35 -> {
                imgLevel = 6
            }
            in 36..41 -> {
                imgLevel = 7
            }
            in 42..47 -> {
                imgLevel = 8
            }
            in 48..53 -> {
                imgLevel = 9
            }
            in 54..60 -> {
                imgLevel = 10
            }
            else -> imgLevel = level

        }

        val imgId = context?.let {
            it.resources?.getIdentifier(
                "ic_renqi_$imgLevel",
                "mipmap",
                it.packageName
            )
        }
        levelIcon?.apply {
            setImageResource(imgId ?: 0)
            visibility = if (imgId == 0) View.GONE else View.VISIBLE
        }
        levelTxt?.visibility = if (imgId == 0) View.GONE else View.VISIBLE
        val layoutParams = levelIcon?.layoutParams
        layoutParams?.width = PixelUtils.dip2px(context, 40f)
        layoutParams?.height = PixelUtils.dip2px(context, 20f)
        levelIcon?.layoutParams = layoutParams


    }
}
