/*
 * Handles the phone-and-code registration screen, working through CommViewModel. The get-code
 * button and the submit button both read the trimmed phone field, and the ViewModel sends results
 * back through two LiveData streams observed in onCreate. An event on errorLiveData with the
 * matching type starts a countdown on the code button. A registration result goes to handleLogin,
 * which either opens startImproveInfoActivity or saves the returned tokens and calls
 * AppUtil.imLogin.
 */
package com.dortanex.yzkj.activity.login

import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.holder.CountDownHolder
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel

class RegisterActivity : BaseSimpleActivity() {

    private var viewModel: CommViewModel? = null

    private var countDownHolder: CountDownHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        // Only events whose type equals "huoquyanzhengmasuc" are handled here, and any other type
        // is ignored by this observer.
        viewModel?.errorLiveData?.observe(this) {
            if (it.type.equals("huoquyanzhengmasuc")) {
                // The holder is created on the first such event and reused after that, so it is
                // added as a lifecycle observer only once, even when codes are requested
                // repeatedly.
                if (null == countDownHolder)  {
                    countDownHolder = CountDownHolder(
                        findViewById<TextView>(R.id.huoquyanzhengma),
                        "#333333", //正常字体色值
                        "#333333", //禁用字体颜色值
                    )
                    lifecycle.addObserver(countDownHolder!!)
                }
                countDownHolder?.startCountDown()
            }
        }

        viewModel?.zhuceLiveData?.observe(this) {
            handleLogin(it)
        }

        val ivLogo = findViewById<AppCompatImageView>(R.id.ivLogo)
        // The logo uses a 10dp corner radius, converted to pixels for the current screen density.
        GlideLoaderHelper.loadCenterCopRoundedCornersUrl2(this, R.mipmap.ic_logo, ivLogo, PixelUtils.dip2px(this, 10f))

        findViewById<TextView>(R.id.tvYinSi)?.setOnClickListener {
            JumpUtils.startH5Activity(this,"http://203.0.113.10/app/display/agreementHtml?id=2","《隐私政策》")
        }
        findViewById<TextView>(R.id.tvXiyi2)?.setOnClickListener {
            JumpUtils.startH5Activity(this,"http://203.0.113.10/app/display/agreementHtml?id=1","《用户协议》")
        }
        findViewById<TextView>(R.id.huoquyanzhengma)?.setOnClickListener {
            // The phone number is trimmed before this check, so input that is only spaces counts
            // as empty and no request is sent.
            if (findViewById<EditText>(R.id.edtphone)?.text?.toString()?.trim().isNullOrEmpty()) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            viewModel?.huoquyanzhengma(this,findViewById<EditText>(R.id.edtphone)?.text?.toString()?.trim() ?:"")
        }
        findViewById<ShapeTextView>(R.id.tvPhoneLogin)?.setOnClickListener {
            if (findViewById<EditText>(R.id.edtphone)?.text?.toString()?.trim().isNullOrEmpty()) {
                ToastUtils.show("请输入手机号")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.edtyanzhengma)?.text?.toString()?.trim().isNullOrEmpty()) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }
            // Checks run in order: phone, then code, then agreement, and only the first failure is
            // shown. If the checkbox view is not found, isChecked is null rather than false, so
            // this check passes.
            if (findViewById<CheckBox>(R.id.agree)?.isChecked == false) {
                ToastUtils.show("请阅读并同意用户协议和隐私政策")
                return@setOnClickListener
            }
            viewModel?.zhuce(this,findViewById<EditText>(R.id.edtphone)?.text?.toString()?.trim() ?: "",findViewById<EditText>(R.id.edtyanzhengma)?.text?.toString()?.trim() ?: "")
        }
    }

    /**
     * Does nothing unless apptoken is present. When isPerfect equals "1", it passes uid, rytoken
     * and the token to startImproveInfoActivity, using "" for any missing value, and saves
     * nothing. Any other value stores the token, stores rytoken and uid only when they are
     * non-empty, and then calls AppUtil.imLogin.
     */
    private fun handleLogin(bean: NoResultBean?) {
        bean?.apptoken?.let { token->
            if (bean.isPerfect.equals("1")){
                JumpUtils.startImproveInfoActivity(this@RegisterActivity,bean.uid ?:"",bean.rytoken ?:"", token)
            }else{
                MMKVUtils.saveUserId(token)
                if (!bean.rytoken.isNullOrEmpty()) {
                    MMKVUtils.saveTxUserSign(bean.rytoken ?: "")
                }
                if (!bean.uid.isNullOrEmpty()) {
                    MMKVUtils.saveRealUserId(bean.uid!!)
                }
                AppUtil.imLogin(this@RegisterActivity)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_register


    override fun showOrHideTitleLayout(): Boolean = false

    override fun transparentStatus(): Boolean = true
}
