/*
 * Shows the about screen with two rows, each opening an agreement page in the H5 activity with its
 * own title; the two URLs differ only in the id query parameter.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.FrameLayout

import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.utils.JumpUtils

class AboutUsActivity : BaseSimpleActivity() {

    override fun getLayoutId(): Int {
        return  R.layout.activity_about_us
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbarTitle?.text = "关于我们"

        // If the layout lacks either row, the safe call skips it and that row gets no listener.
        findViewById<FrameLayout>(R.id.yonghuxieyi)?.setOnClickListener {
            JumpUtils.startH5Activity(this,"http://203.0.113.10/app/display/agreementHtml?id=1", "用户协议")
        }
        findViewById<FrameLayout>(R.id.yinsixieyi)?.setOnClickListener {
            JumpUtils.startH5Activity(this,"http://203.0.113.10/app/display/agreementHtml?id=2", "隐私协议")
        }
    }
}
