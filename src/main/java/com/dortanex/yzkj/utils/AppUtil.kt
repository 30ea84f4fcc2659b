/*
 * Static helpers shared across the app: package-metadata lookups that fall back to defaults
 * instead of throwing, status-bar and clipboard helpers, QR bitmap creation, a click debouncer and
 * the session flow. imLogin starts the Tencent IM login through txLogin, then opens the home or
 * notice screen, finishes the other tracked activities and binds the JPush alias. exit undoes
 * these steps and returns to login. lastClickTime and activityList are shared by every caller, and
 * both session methods depend on the user id and IM signature already stored in MMKVUtils.
 */
package com.dortanex.yzkj.utils

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.telephony.TelephonyManager

import cn.jpush.android.api.JPushInterface

import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.activity.login.LoginActivity
import com.dortanex.yzkj.activity.login.RuQuanXuzhiActivity
import com.dortanex.yzkj.app.LiXinApp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo

import java.util.ArrayList
import java.util.HashMap

class AppUtil {
    companion object {
        // 应用名称
        fun getAppName(context: Context): String {
            val packageManager = context.packageManager
            var appName = ""
            try {
                val packageInfo = packageManager.getApplicationInfo(context.packageName, 0)
                // getApplicationLabel returns a CharSequence. A label that is not a plain String
                // makes this cast throw, and that failure, like a missing package, leaves the
                // result empty.
                appName = packageManager.getApplicationLabel(packageInfo) as String
            } catch (e: Exception) {
            }
            return appName
        }

        // 获取本地版本名称
        fun getVersion(context: Context?): String {
            if (context == null) return ""
            val manager: PackageManager = context.packageManager
            var localVersionCode = ""
            try {
                val info: PackageInfo =
                    manager.getPackageInfo(context.packageName, 0)
                // versionName may be null, so the empty string covers both that case and a failed
                // lookup.
                localVersionCode = info.versionName ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return localVersionCode
        }

        // 获取设备IMEI
        fun getDeviceIMEI(context: Context): String {
            return try {
                val telephonyManager: TelephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Both a null device id and any thrown exception, such as a SecurityException when
                // phone-state permission is missing, give "Unknown".
                telephonyManager.getDeviceId() ?: "Unknown"
            } catch (e: Exception) {
                "Unknown"
            }
        }

        // 获取版本代码
        fun getVersionCode(context: Context?): Int {
            // 1 is the fallback for a null context and for a failed lookup.
            if (context == null) return 1
            val manager: PackageManager = context.packageManager
            var localVersionCode = 1
            try {
                val info: PackageInfo =
                    manager.getPackageInfo(context.packageName, 0)
                localVersionCode = info.versionCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return localVersionCode
        }

        /**
         * 设置状态栏字体颜色
         */
        fun useDarkFont(context: Activity?, isDarkFont: Boolean) {
            if (context == null) return
            ImmersionBar.with(context)
                .statusBarDarkFont(isDarkFont)
                .init()
        }

        /**
         * Holds the time in milliseconds of the last click that isFastDoubleClick accepted. Every
         * caller shares this one value, so a click on one view can suppress a click on another
         * within 500 ms.
         */
        var lastClickTime = 0L

        /**
         * imLogin and exit finish the listed activities other than their target type, but they do
         * not remove them from the list.
         */
        var activityList: ArrayList<Activity> = arrayListOf()

        fun debug(tag: String, exception: String) {
        }

        /**
         * 复制
         */
        fun copy(context: Context?, str: String) {
            val cmb: ClipboardManager =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Replaces the primary clip with str as plain text, then confirms with a toast.
            cmb.text = str
            showToast(context!!, "已复制到剪切板")
        }

        fun showToast(context: Context, str: String?) {
            str?.let {
                ToastUtils.show(str)
            }
        }

        /**
         * 创建二维码
         */
        fun createQRImage(
            content: String,
            widthPix: Int = 1000,
            heightPix: Int = 1000,
        ): Bitmap? {
            try {
                val hints = HashMap<EncodeHintType, Any>()
                hints[EncodeHintType.CHARACTER_SET] = "utf-8" //字符转码格式
                // Level H still decodes with about 30% of the code damaged, at the cost of a
                // denser pattern. MARGIN 1 keeps a quiet border one module wide.
                hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H //容错率
                hints[EncodeHintType.MARGIN] = 1 //空白边距
                //生成二维码
                var bitMatrix: BitMatrix? = null
                try {
                    // QRCodeWriter scales the code to fill widthPix by heightPix, and the loop
                    // below reads the matrix within those same bounds.
                    bitMatrix = QRCodeWriter().encode(
                       content,
                        BarcodeFormat.QR_CODE,
                        widthPix,
                        heightPix,
                        hints
                    )
                } catch (e: WriterException) {
                    // On a WriterException bitMatrix stays null. The !! in the loop below then
                    // throws, and the outer catch turns that into a null return.
                    e.printStackTrace()
                }
                val pixels = IntArray(widthPix * heightPix)
                //下面这里按照二维码的算法，逐个生成二维码的图片，
                //两个for循环是图片横列扫描的结果
                for (y in 0 until heightPix) {
                    for (x in 0 until widthPix) {
                        if (bitMatrix!![x, y]) {
                            // Uses a row-major index, so in a 1000-wide image pixel (x=3, y=2)
                            // lands at 2*1000+3 = 2003. Set modules become 0xFF000000 (opaque
                            // black in ARGB) and all others 0xFFFFFFFF (opaque white).
                            pixels[y * widthPix + x] = -0x1000000
                        } else {
                            pixels[y * widthPix + x] = -0x1
                        }
                    }
                }
                //生成二维码图片的格式，使用ARGB_8888
                val bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888)
                // The stride equals widthPix because pixels holds the rows back to back with no
                // padding.
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix)
                return bitmap
            }catch (e:Exception){
                e.printStackTrace()
            }
            return null
        }

        /**
         * 连续500毫秒判定为重复点击
         */
        fun isFastDoubleClick(): Boolean {
            val time = System.currentTimeMillis()
            // Example: an accepted click at 1000 ms stores 1000. A click at 1400 gives 400 < 500,
            // so it is rejected and the time is not updated. A click at 1600 gives 600, so it is
            // accepted and 1600 is stored. Rejected clicks therefore never extend the window.
            if (time - lastClickTime < 500) {
                return true
            }
            lastClickTime = time
            return false
        }

        /**
         * 跳转主页后需要清空当前activity
         */
        fun imLogin(
            context: Context?,
            isjinshouye: Boolean = true,
            sex: String = "",
            touxiang: String = "",
            nicheng: String = "",
        ) {
            // txLogin only starts an asynchronous IM login, so the navigation below goes ahead
            // without waiting for its result.
            txLogin(touxiang, nicheng)
            LiXinApp.initOkGo()
            if (isjinshouye) {
                // 登录进主页
                JumpUtils.startMainActivity(context)
                // 登录清空 activity
                for (activity in activityList) {
                    // Any MainActivity already in the list is kept; every other listed activity is
                    // finished.
                    if (activity !is MainActivity) {
                        activity.finish()
                    }
                }
            } else {
                // When isjinshouye is false, the user goes to RuQuanXuzhiActivity with sex
                // instead, and that is the type spared from finishing.
                JumpUtils.startRuQuanXuzhiActivity(context,sex)
                for (activity in activityList) {
                    if (activity !is RuQuanXuzhiActivity) {
                        activity.finish()
                    }
                }
            }
            // 设置推送别名
            MMKVUtils.getRealUserId()?.let {
                // The push alias is the real user id, and it is bound only when such an id is
                // stored.
                JPushInterface.setAliasAndTags(context, it, null) { code, alias, tags ->
                    AppUtil.debug("极光别名","---> $code $alias")
                }
            }
        }

        // 腾讯IM 登录
        fun txLogin(touxiang: String = "", nicheng: String = "") {
            val txUserSign = MMKVUtils.getTxUserSign()
            val txUserId = MMKVUtils.getRealUserId()
            // With no stored real user id there is no IM login at all and no callback.
            txUserId ?: return
            // 登录IM
            TUILogin.login(LiXinApp.mContext!!,
                Constant.TX_IM_APP_ID,
                txUserId,
                txUserSign,
                object : TUICallback() {
                    override fun onSuccess() {
                        AppUtil.debug("IM LOGIN ", "---> success")
                        // Profile fields are pushed only after a successful login and only when a
                        // face URL is given. In that case nicheng is sent too, even if it is
                        // empty.
                        if (touxiang.length > 0) {
                            var info  = V2TIMUserFullInfo()
                            info.nickname = nicheng
                            info.faceUrl = touxiang
                            V2TIMManager.getInstance().setSelfInfo(info,object : V2TIMCallback{
                                override fun onSuccess() {
                                    AppUtil.debug("IM setSelfInfo ", "onSuccess-->")
                                }

                                override fun onError(code: Int, desc: String?) {
                                    AppUtil.debug("IM setSelfInfo ", "onError--> $code $desc")
                                }

                            })
                        }
                    }

                    override fun onError(errorCode: Int, errorMessage: String?) {
                        AppUtil.debug("IM LOGIN ", "---> error $errorCode $errorMessage ")
                    }
                })
        }

        // 去聊天
        fun goChat(context: Context?, uid: String) {
            val intent = Intent(context, TUIC2CChatActivity::class.java)
            intent.putExtra("chatType", 1);// 聊天类型(若为群聊，则为 2)
            intent.putExtra("chatId", "$uid");// 聊天对象 id（若为群聊，则为群 id）
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
            // start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context?.startActivity(intent)
        }

        // 真人退出登录
        fun exit(context: Context?) {
            // Constant.uid reloads from MMKVUtils.getUserId whenever this field is null or empty,
            // so the stored id must be cleared next as well.
            Constant.userId = null
            MMKVUtils.clearUserId()
            MMKVUtils.clearRealUserId()
            // The chat session and the push alias leave with the user too.
            TUILogin.logout(null)
            JPushInterface.setAliasAndTags(context, "", null, null)
            JumpUtils.startLoginActivity(context)
            // 退出清空 activity
            for (activity in activityList) {
                // Unlike in imLogin, only LoginActivity instances survive here.
                if (activity !is LoginActivity) {
                    activity.finish()
                }
            }
        }
    }
}
