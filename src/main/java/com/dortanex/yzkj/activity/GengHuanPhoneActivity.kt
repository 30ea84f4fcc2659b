/*
 * Lets the user rebind their account to a new phone number. It shows the currently bound number
 * from the user info, requests a verification code for the typed number, then submits the number
 * and code together. CommViewModel reports outcomes through errorLiveData, whose type field drives
 * the screen: "huoquyanzhengmasuc" starts the resend countdown and "genghuanshoujihaosuc" closes
 * the activity. Both buttons check that their inputs are non-empty after trimming before calling
 * the view model.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.holder.CountDownHolder
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel

class GengHuanPhoneActivity : BaseSimpleActivity() {
    private var viewModel: CommViewModel? = null
    private var countDownHolder: CountDownHolder? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_genghuan_phone
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarTitle()?.text = "更换手机号绑定"
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.errorLiveData?.observe(this) {
            if (it.type == "huoquyanzhengmasuc") {
                // The holder is built and registered as a lifecycle observer only on the first
                // successful code request. Later requests restart the same countdown instead of
                // adding more observers.
                if (countDownHolder == null) {
                    countDownHolder =
                        CountDownHolder(
                            findViewById<TextView>(R.id.huoquyanzhengma),
                            "#333333",
                            "#333333"
                        )
                    countDownHolder?.let { holder ->
                        lifecycle.addObserver(holder)
                    }
                }
                countDownHolder?.startCountDown()
            } else if (it.type == "genghuanshoujihaosuc") {
                finish()
            }
        }
        viewModel?.userinfoLiveData?.observe(this) {
            // A null user info or phone shows the label with nothing after it.
            findViewById<TextView>(R.id.tvdangqianphone)?.text =
                "当前绑定手机号：${it?.phone ?: ""}"
        }
        // A missing user id is passed as an empty string.
        viewModel?.getuserinfonoloading(this, MMKVUtils.getRealUserId() ?: "")
        findViewById<TextView>(R.id.huoquyanzhengma)?.setOnClickListener {
            // Only checks that the number is not empty; its format is not checked here.
            if (findViewById<EditText>(R.id.edtphone)?.text?.toString()?.trim().isNullOrEmpty()
            ) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            viewModel?.huoquyanzhengma(
                this,
                findViewById<EditText>(R.id.edtphone)?.text?.toString()?.trim() ?: ""
            )
        }
        findViewById<ShapeTextView>(R.id.queding)?.setOnClickListener {
            if (findViewById<EditText>(R.id.edtphone)?.text?.toString()?.trim().isNullOrEmpty()
            ) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            // Both fields must be filled. The typed number, not the one shown as current, is the
            // one submitted.
            if (findViewById<EditText>(R.id.edtyanzhengma)?.text?.toString()?.trim()
                    .isNullOrEmpty()
            ) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }
            viewModel?.genghuanshoujihao(
                this,
                findViewById<EditText>(R.id.edtphone)?.text?.toString()?.trim() ?: "",
                findViewById<EditText>(R.id.edtyanzhengma)?.text?.toString()?.trim() ?: ""
            )
        }
    }
}
