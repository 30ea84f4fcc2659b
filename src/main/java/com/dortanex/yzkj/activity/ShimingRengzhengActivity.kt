/*
 * Collects a name and an ID number, checks that neither is blank, and submits both through the
 * view model. The result arrives through errorLiveData. Only an event whose type is
 * "shimingrenzhengSUC" shows the success toast and closes the screen, and events of other types
 * are ignored here.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.ErrorBean
import com.dortanex.yzkj.viewmodel.CommViewModel

/*实名认证*/
class ShimingRengzhengActivity : BaseSimpleActivity() {
    private var viewModel: CommViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_shiming
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarTitle()?.text = "实名认证"

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.errorLiveData?.observe(this, { bean: ErrorBean ->
            if (bean.type == "shimingrenzhengSUC") {
                ToastUtils.show("提交成功")
                finish()
            }
        })
        findViewById<ShapeTextView>(R.id.wancheng)?.setOnClickListener {
            // The text is trimmed before the check, so input made only of spaces counts as empty
            // and shows the prompt.
            var mingcheng = findViewById<EditText>(R.id.edtmingcheng)?.text?.toString()?.trim()
            if (mingcheng.isNullOrEmpty()) {
                ToastUtils.show("请输入姓名")
                return@setOnClickListener
            }
            var shenfenzhenghao =
                findViewById<EditText>(R.id.edtzhanghu)?.text?.toString()?.trim()
            if (shenfenzhenghao.isNullOrEmpty()) {
                ToastUtils.show("请输入身份证号")
                return@setOnClickListener
            }
            // Both fields are read and trimmed again rather than passing the checked values. The
            // ?: "" fallback applies only when the view or its text is null.
            viewModel?.shimingrenzheng(
                this,
                findViewById<EditText>(R.id.edtmingcheng)?.text?.toString()?.trim() ?: "",
                findViewById<EditText>(R.id.edtzhanghu)?.text?.toString()?.trim() ?: ""
            )
        }

    }
}
