/*
 * Wraps the Alipay SDK. aliPay runs the blocking PayTask.payV2 on a new thread and hands its
 * result to the caller's Handler. checkAliPayInstalled asks the package manager whether any app
 * handles the alipays scheme.
 */
package com.dortanex.yzkj.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message

import com.alipay.sdk.app.PayTask

class AliPayUtil {
    companion object {
        const val SDK_PAY_FLAG = 1

        /**
         * 支付宝支付业务
         * @param orderInfo  sign 的 orderInfo
         */
        fun aliPay(activity: Activity?, orderInfo: String?, handler : Handler) {
            //此调用方式为异步回调
            val runnable = Runnable {
                val payTask = PayTask(activity)
                // payV2 blocks until the payment flow ends, which is why this runs on its own
                // thread instead of the calling one.
                val payResult = payTask.payV2(orderInfo,true)
                val msg2 = Message()
                // what is 1, the same value as SDK_PAY_FLAG, so handlers can match on that
                // constant; handleMessage then runs on the Handler's own looper thread.
                msg2.what = 1
                msg2.obj = payResult
                handler.sendMessage(msg2)
            }
            val thread = Thread(runnable)
            thread.start()
        }

        /**
         * 检测是否安装支付宝
         */
        fun checkAliPayInstalled(context: Context): Boolean {
            val uri = Uri.parse("alipays://platformapi/startApp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Null means no installed activity accepts the alipays URI, so the method returns
            // false.
            val componentName = intent.resolveActivity(context.packageManager)
            return componentName != null
        }
    }
}
