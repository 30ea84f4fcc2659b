/*
 * Starts WeChat payments through the OpenSDK, either as an app payment from a server-issued order
 * or by opening a mini program. Both paths share one lazily created IWXAPI, and each first checks
 * that WeChat is installed; if it is not, they show a toast and return.
 */
package com.dortanex.yzkj.utils

import android.content.Context
import android.widget.Toast
import com.dortanex.yzkj.bean.CreatePayBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayUtil {

    companion object {

        //微信支付
        //注册
        var APPID = "YOUR_WECHAT_APP_ID"

        var wxApi: IWXAPI? = null

        fun wxPay(context: Context?, payBean: CreatePayBean.WxMapBean) {
            if (!isWXAppInstalledAndSupported(context)) {
                Toast.makeText(context, "您尚未安装微信", Toast.LENGTH_SHORT).show()
                return
            }
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(context, null)
            }
            // The order's own appid takes priority, with APPID as the fallback, both for
            // registration and for the request.
            wxApi?.registerApp(payBean.appid ?: APPID)
            val request = PayReq()
            request.appId = payBean.appid ?: APPID
            request.partnerId = payBean.partnerid
            request.prepayId = payBean.prepayid
            // Sign=WXPay is the fixed package value the OpenSDK expects for app payments.
            request.packageValue = "Sign=WXPay"
            request.nonceStr = payBean.noncestr
            request.timeStamp = payBean.timestamp
            request.sign = payBean.sign

            // The result only says whether the request was handed to WeChat, not how the payment
            // ended, and it is only logged.
            val request1 = wxApi?.sendReq(request)
            AppUtil.debug("微信支付请求--->", request1.toString())
        }

        /***
         *
         * 微信小程序支付
         */
        fun xiaoChengxuPay(context: Context?,id:String,money:String) {
            if (!isWXAppInstalledAndSupported(context)) {
                Toast.makeText(context, "您尚未安装微信", Toast.LENGTH_SHORT).show()
                return
            }
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(context, APPID)
            }
            val req = WXLaunchMiniProgram.Req()
            //填原始ID
            req.userName = "YOUR_MINI_PROGRAM_ID"
            //path是拉起小程序的path(例如：pages/index/dk_upgrade_info/index)
            req.path = "pages/index/index?money=$money&phoneNumber=$id"

            // A value of 0 opens the released mini program.
            req.miniprogramType = 0
            wxApi?.sendReq(req)
        }

        private fun isWXAppInstalledAndSupported(activity: Context?): Boolean {
            if (wxApi == null) {
                // The API is created with signature checking on and registered under APPID; if it
                // is still null, the method reports WeChat as installed.
                wxApi = WXAPIFactory.createWXAPI(activity, APPID, true)
                wxApi?.registerApp(APPID)
            }
            return wxApi?.isWXAppInstalled ?: true

        }
    }
    
}
