/*
 * Makes the user pick a sex before moving on and shows hint text matched to that choice. Each of
 * the two image buttons sets sex to "1" or "2", swaps which image shows the framed version, and
 * asks CommViewModel.tishiyu for new text. That text comes back through tishiyuLiveData and fills
 * the zaizheli view. The continue button passes the Intent's ids, token and chosen sex to
 * JumpUtils.startImproveInfoActivity2.
 */
package com.dortanex.yzkj.activity.login

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel

class ImproveInfoActivity : BaseSimpleActivity() {
    private var viewModel: CommViewModel? = null
    private var userId = ""
    private var userSign = ""
    /**
     * Stays empty until one of the image buttons is tapped, and the continue handler checks for
     * that empty value to block navigation.
     */
    private var sex = ""
    private var appToken = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = intent?.getStringExtra("userId") ?: ""
        userSign = intent?.getStringExtra("userSign") ?: ""
        appToken = intent?.getStringExtra("appToken") ?: ""
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        // Only the first item's content is shown. An empty or null list leaves whatever text was
        // there before, and a null content shows as blank.
        viewModel?.tishiyuLiveData?.observe(this) {
            val dataList = it.dataList
            if (dataList != null && dataList.isNotEmpty()) {
                findViewById<TextView>(R.id.zaizheli)?.text = dataList[0].content ?: ""
            }
        }

        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }

        findViewById<ShapeTextView>(R.id.tvPhoneLogin)?.setOnClickListener {
            // No sex chosen yet: a toast is shown and the click ends without navigating.
            if (sex.isEmpty()){
                ToastUtils.show("请选择性别")
                return@setOnClickListener
            }
            JumpUtils.startImproveInfoActivity2(this, userId, userSign, sex, appToken)
        }

        findViewById<ImageView>(R.id.ivnan)?.setOnClickListener {
            sex = "1"
            findViewById<ImageView>(R.id.ivnan)?.setImageResource(R.mipmap.ic_nan_kuang)
            findViewById<ImageView>(R.id.ivnv)?.setImageResource(R.mipmap.ic_nv)
            gettishiyu()
        }
        findViewById<ImageView>(R.id.ivnv)?.setOnClickListener {
            sex = "2"
            findViewById<ImageView>(R.id.ivnan)?.setImageResource(R.mipmap.ic_nan)
            findViewById<ImageView>(R.id.ivnv)?.setImageResource(R.mipmap.ic_nv_kuang)
            gettishiyu()
        }
    }

    /**
     * Both click handlers set sex before calling this, so every tap fetches again for the new
     * choice. The first argument is always "1".
     */
    private fun gettishiyu() {
        viewModel?.tishiyu(this, "1", sex)
    }

    override fun getLayoutId(): Int = R.layout.activity_wanshan

    override fun showOrHideTitleLayout(): Boolean = false

    override fun transparentStatus(): Boolean = true

}
