/*
 * Requests a verification code and then submits it to zhuxiao for the logged-in user. Results come
 * back through errorLiveData, keyed by its type string. "huoquyanzhengmasuc" starts a countdown on
 * the code button, and "zhuxiaosuc" calls AppUtil.exit.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.holder.CountDownHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.viewmodel.CommViewModel
import kotlinx.android.synthetic.main.activity_zhuxaio.*

class ZhuxiaoActivity : BaseSimpleActivity() {
    override fun getLayoutId(): Int = R.layout.activity_zhuxaio

    private var viewModel: CommViewModel? = null
    private var countDownHolder: CountDownHolder? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbarTitle()?.text = "注销身份验证"
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)

        viewModel?.errorLiveData?.observe(this) {
            when (it.type) {
                "huoquyanzhengmasuc" -> {
                    // The holder is built once, on the first success, and registered with the
                    // lifecycle. Later successes reuse it and only restart the countdown.
                    if (countDownHolder == null) {
                        countDownHolder = CountDownHolder(findViewById(R.id.huoquyanzhengma),
                            "#A935F6", "#A935F6")
                        lifecycle.addObserver(countDownHolder!!)
                    }
                    countDownHolder?.startCountDown()
                }
                "zhuxiaosuc" -> {
                    AppUtil.exit(this)
                }
            }
        }

        // The field is prefilled with the logged-in phone, but it stays editable, and the code
        // request uses whatever text it holds.
        edtphone?.setText(MainActivity.getCurrentLoginUser()?.phone?:"")

        huoquyanzhengma?.setOnClickListener {
                viewModel?.huoquyanzhengma(
                    this,
                    edtphone?.text?.toString()?.trim() ?: ""
                )
        }

        queding?.setOnClickListener {
            // An empty or whitespace-only code stops here with a toast, and no request is sent.
            if (edtyanzhengma?.text?.toString()?.trim().isNullOrEmpty()) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }
            // The submit call sends the logged-in user's phone rather than the text field,
            // together with the trimmed code.
            viewModel?.zhuxiao(this, MainActivity.getCurrentLoginUser()?.phone ?: "", edtyanzhengma?.text?.toString()?.trim() ?:"")
        }
    }
}
