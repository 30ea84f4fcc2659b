/*
 * Help and support screen with three entries: common questions, contact support and feedback. On
 * creation it asks CommViewModel for a support id and stores the observed value in mkefuId, which
 * the contact entry reads on each tap.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.viewmodel.CommViewModel

class HelpActivity : BaseSimpleActivity() {

    private var viewModel: CommViewModel? = null

    /**
     * Stays empty until kefuLiveData delivers a value; a null kefuId also leaves it empty.
     */
    private var mkefuId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle?.text = "帮助与客服"

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.kefuLiveData?.observe(this) {
            mkefuId = it.kefuId?:""
        }
        viewModel?.kefuid(this,"")

        findViewById<FrameLayout?>(R.id.changjianwneti)?.setOnClickListener {
            JumpUtils.startChangjianwentiActivity(this)
        }
        findViewById<FrameLayout?>(R.id.lianxikefu)?.setOnClickListener {
            // A tap before the id arrives, or after an empty one, shows a toast instead of opening
            // a chat.
            if (mkefuId.isEmpty()) {
                ToastUtils.show("暂无客服")
                return@setOnClickListener
            }
            AppUtil.goChat(this, mkefuId)
        }
        findViewById<FrameLayout?>(R.id.yijianfankui)?.setOnClickListener {
            JumpUtils.startFeedbackActivity(this)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_help
}
