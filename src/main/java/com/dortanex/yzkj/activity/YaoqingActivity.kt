/*
 * Shows an invitation screen without a title bar and under a transparent status bar, filled from
 * the static MainActivity.currentConfig and currentLoginUser. It shows an optional background
 * image, the user's invite code and a reward day count, and offers copy and WeChat share actions.
 * Texts and the image are read once in onCreate, while the copy and share handlers read the user
 * again at tap time.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.MobShareUtils

class YaoqingActivity : BaseSimpleActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_yaoqing
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.fanhui)?.apply {
            setOnClickListener { finish() }
        }

        // The image is loaded only when yaoqingimg is non-empty; otherwise the layout's own
        // background stays.
        if ((MainActivity.currentConfig?.yaoqingimg?.length ?: 0) > 0) {
            val url = MainActivity.currentConfig?.yaoqingimg ?: ""
            val image = findViewById<ImageView>(R.id.yaoqingbg)
            GlideLoaderHelper.loadUrl(this, url, image)
        }

        findViewById<TextView?>(R.id.tvyaoqingma)?.apply {
            // A missing user or code leaves only the label text.
            val invitecode = MainActivity.currentLoginUser?.invitecode ?: ""
            text = "专属邀请码：$invitecode"
        }

        findViewById<TextView?>(R.id.tvdanshu)?.apply {
            // A missing jianglivipday leaves just the day-unit suffix.
            text = "${MainActivity.currentConfig?.jianglivipday ?: ""}天会员"
        }

        findViewById<ShapeConstraintLayout>(R.id.yaoqingm)?.apply {
            setOnClickListener {
                val invitecode = MainActivity.currentLoginUser?.invitecode ?: ""
                // Copies the bare code, without the label shown on screen.
                AppUtil.copy(this@YaoqingActivity, invitecode)
            }
        }

        findViewById<ShapeTextView>(R.id.fenxiangh)?.apply {
            setOnClickListener {
                // A missing nickname gives empty brackets in the share title.
                val nickname = MainActivity.currentLoginUser?.nickname ?: ""
                MobShareUtils.shareWX(
                    this@YaoqingActivity,
                    "[$nickname]" + "邀请你加入示例App",
                    "从心动到惊喜，我在示例App等你",
                    "", "https://app.example/web/#/"
                )
            }
        }
    }

}
