/*
 * Decides at launch whether the privacy dialog must appear before the third-party SDKs start. If
 * consent was stored earlier, it goes straight to routing. Otherwise it first reports non-consent
 * to MobSDK and JCollectionAuth, then shows the dialog. Agreeing stores the flag, starts the SDKs
 * through lateInitSdk, and routes. Disagreeing closes the activity.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.amap.api.location.AMapLocationClient
import com.dortanex.yzkj.R
import com.dortanex.yzkj.app.LiXinApp
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.holder.PrivacyContentDialog
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.mob.MobSDK

class SplashActivity : BaseSimpleActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (MMKVUtils.isPrivacyready()) {
            jumpAct()
        } else {
            // These calls run before the dialog appears, so both SDKs are told consent is not yet
            // given.
            MobSDK.submitPolicyGrantResult(false);
            JCollectionAuth.setAuth(this/*上下文*/, false);
            PrivacyContentDialog(this, object : PrivacyContentDialog.OnAgreeListener {
                override fun onAgree() {
                    // Saved first, so the next launch takes the first branch and does not call
                    // lateInitSdk from here.
                    MMKVUtils.setPrivacyready(true)
                    lateInitSdk()
                    jumpAct()
                }

                override fun onDisagree() {
                    finish()
                }
            }).show()
        }
    }

    fun lateInitSdk() {
        //高德地图隐私合规
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        //OkGo init
        LiXinApp.initOkGo()
        // Auth is switched to true here, reversing the false set before the dialog, and only then
        // is JPush initialised.
        JCollectionAuth.setAuth(this/*上下文*/, true);
        JPushInterface.init(this/*上下文*/)
        //极光认证
        JVerificationInterface.init(this)
        MobSDK.submitPolicyGrantResult(true);
    }

    fun jumpAct() {
        // A null or empty uid is treated as not logged in, so the login screen opens.
        if (Constant.uid.isNullOrEmpty()) {
            JumpUtils.startLoginActivity(this)
        } else {
            JumpUtils.startMainActivity(this)
        }
        // finish removes the splash, so going back from the next screen does not return here.
        finish()
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    override fun useStatusBarDarkFont(): Boolean {
        return false
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }
}
