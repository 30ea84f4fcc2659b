/*
 * Account screen that only routes taps: genghuanshoujihao opens startGengHuanPhoneActivity and
 * zhuxiaozhanghao opens startZhuxiaoActivity.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.FrameLayout
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.utils.JumpUtils

class ZhangHaoanquanActivity : BaseSimpleActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_zhanghaoanquan
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If getToolbarTitle returns null, no title is set and nothing fails.
        getToolbarTitle()?.text = "账户与安全"

        findViewById<FrameLayout>(R.id.genghuanshoujihao)?.setOnClickListener { JumpUtils.startGengHuanPhoneActivity(this) }
        findViewById<FrameLayout>(R.id.zhuxiaozhanghao)?.setOnClickListener { JumpUtils.startZhuxiaoActivity(this) }
    }
}
