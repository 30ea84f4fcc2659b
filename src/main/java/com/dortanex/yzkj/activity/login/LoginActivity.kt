/*
 * Login screen built on JVerification one-tap login. onCreate starts a pre-login with a 5-second
 * timeout, and a 7001 result sends the user to registration after one second and closes this
 * screen. The login button opens the SDK auth page, and a 6000 result forwards the returned
 * content to CommViewModel.yijiandenglu. The reply comes back on yijiandengluLiveData into
 * handleLogin. Depending on isPerfect, handleLogin either stores the session and runs
 * AppUtil.imLogin, or passes uid, rytoken and apptoken to JumpUtils.startImproveInfoActivity.
 */
package com.dortanex.yzkj.activity.login

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.VerifyListener
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import org.json.JSONObject

class LoginActivity : BaseSimpleActivity() {
    var viewModel: CommViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        viewModel?.yijiandengluLiveData?.observe(this) {
            handleLogin(it)
        }

        // The corner radius is 10dp converted to pixels for the current screen density.
        GlideLoaderHelper.loadCenterCopRoundedCornersUrl2(this,R.mipmap.ic_logo,findViewById<AppCompatImageView>(R.id.ivLogo),PixelUtils.dip2px(this, 10F))
        findViewById<ShapeTextView>(R.id.tvPhoneLogin)?.setOnClickListener {
            val loginSettings = LoginSettings()
            loginSettings.autoFinish = true
            // Timeout in milliseconds: 15000 means 15 seconds.
            loginSettings.timeout = 15000
            // This listener only logs page events and does not change the flow.
            loginSettings.setAuthPageEventListener(object : AuthPageEventListener() {
                override fun onEvent(code: Int, message: String?) {
                    AppUtil.debug("极光认证", "onEvent--> $code  $message ")
                }
            })
            JVerificationInterface.loginAuth(this,
                loginSettings, object : VerifyListener {
                    override fun onResult(
                        code: Int,
                        content: String?,
                        msg: String?,
                        obj: JSONObject?
                    ) {
                        AppUtil.debug("极光认证", "onResult--> $code  $content  $msg $obj")
                        // Only code 6000 continues, and any other result is just logged, leaving
                        // the user on this screen. A null content is sent as an empty string.
                        if (code == 6000) {
                            viewModel?.yijiandenglu(this@LoginActivity, content ?: "")
                        }
                    }
                })
        }

        findViewById<ShapeTextView>(R.id.tvOtherLogin)?.setOnClickListener{
            JumpUtils.startRegisterActivity(this)
        }

        // Runs after both click listeners are attached, so the delayed jump below can find
        // tvOtherLogin.
        jgPreLogin()
    }

    private fun jgPreLogin() {
        // Timeout of 5 * 1000 = 5000 ms.
        JVerificationInterface.preLogin(this, 5 * 1000
        ) { code, msg, _ ->
            AppUtil.debug("极光认证", "preLogin--> $code  $msg")
            if (code == 7001) {
                // The jump is posted through a view with a 1000 ms delay, not run at once. finish
                // then removes this screen from the back stack.
                findViewById<ShapeTextView>(R.id.tvOtherLogin)?.postDelayed({
                    JumpUtils.startRegisterActivity(this)
                    finish()
                },1000)
            }
        }
        // 设置一些UI
        JVerificationInterface.setCustomUIWithConfig(JVerifyUIConfig.Builder()
            .setPrivacyTextCenterGravity(true)
            .setPrivacyCheckboxSize(PixelUtils.dip2px(this, 5F))
            .build())
    }

    /**
     * A null bean or null apptoken does nothing. isPerfect must equal the string "1" exactly to go
     * to the profile screens. Any other value, including null, stores the session and logs in
     * directly.
     */
    private fun handleLogin(bean: NoResultBean?) {
        bean?.apptoken?.let { apptoken ->
            val isPerfect = bean.isPerfect == "1"
            if (!isPerfect) {
                MMKVUtils.saveUserId(apptoken)
                // rytoken and uid are saved only when non-empty, so null or empty values are never
                // written.
                if (!bean.rytoken.isNullOrEmpty()) {
                    MMKVUtils.saveTxUserSign(bean.rytoken ?: "")
                }
                if (!bean.uid.isNullOrEmpty()) {
                    MMKVUtils.saveRealUserId(bean.uid ?: "")
                }
                AppUtil.imLogin(this)
            } else {
                // A null uid or rytoken is passed on as an empty string. The app token always
                // comes from the non-null apptoken above.
                JumpUtils.startImproveInfoActivity(this, bean.uid ?: "", bean.rytoken ?: "", apptoken)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun showOrHideTitleLayout(): Boolean = false

    override fun transparentStatus(): Boolean = true
}
