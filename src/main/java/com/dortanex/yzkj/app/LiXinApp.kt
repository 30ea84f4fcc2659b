/*
 * Sets up process-wide libraries when the app starts: refresh-layout defaults when the class
 * loads, then in onCreate image loading, key-value storage, toasts, an HTTP response cache,
 * consent-gated SDKs and chat message types. The companion keeps the Application in mContext, and
 * initOkGo reads it, so onCreate must assign it before lateInitSdk reaches initOkGo. Network setup
 * and the push, verification and Mob SDKs start only when MMKVUtils reports privacy ready;
 * otherwise consent is reported as refused. initIm runs in every case and registers the custom
 * chat message types.
 */
package com.dortanex.yzkj.app

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.net.http.HttpResponseCache
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.base.commonlibrary.toast.ToastUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.dortanex.yzkj.net.LiXinMyHttpLoggingInterceptor
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.DeviceUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpHeaders
import com.mob.MobSDK
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomBiaoQingMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomBiaoQingMessageHolder
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomDaZhaoHuMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomDaZhaoHuMessageHolder
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomDianBoMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomDianBoMessageHolder
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomMingPianMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomMingPianMessageHolder
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomPuTongLiwuMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomPutongLiwuMessageHolder
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomQiuHuifuLiwuMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomQiuHuifuMessageHolder
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTiShiMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTieZiMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTieZiMessageHolder
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTishiMessageHolder
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomWeiZhiMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomWeiZhiMessageHolder
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomZhiTiaoMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomZhiTiaoMessageHolder
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.OkHttpClient

class LiXinApp : Application() {
    companion object {
        /**
         * Runs once, when the class is initialised and so before any onCreate, which means every
         * SmartRefreshLayout built afterwards gets these header and footer creators.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
                //全局设置
                MaterialHeader(context)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                //全局设置
                var footer = BallPulseFooter(context)
                footer.setAnimatingColor(Color.parseColor("#9B4EDC"))
                footer.setMinimumHeight(PixelUtils.dip2px(context,50f))
                footer
            }
        }
        /**
         * Assigned in onCreate and null until then, so initOkGo must not run earlier or the !!
         * below throws.
         */
        var mContext:Application?=null
        /** OkGo全局配置 */
        fun initOkGo(){
            val builder:OkHttpClient.Builder= OkHttpClient.Builder()
            // The connect and read timeouts are 180000 ms each, which is 180 seconds.
            builder.connectTimeout(180000, TimeUnit.MILLISECONDS)
            builder.readTimeout(180000, TimeUnit.MILLISECONDS)
            //全局公共头
            val headers = HttpHeaders()
            // The uid is read once, at the moment this runs; a null uid sends an empty token.
            headers.put("apptoken", Constant.uid?:"")
            headers.put("anzhuoios","1")
            headers.put("sensorNo",DeviceUtils.getDeviceId(mContext!!))

            val loggingInterceptor = LiXinMyHttpLoggingInterceptor("OKGO")
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
            loggingInterceptor.setColorLevel(Level.INFO)
            // The logger prints full request and response bodies at INFO level.
            builder.addInterceptor(loggingInterceptor)

            // OkGo is initialised with the Application and the client built above, and the headers
            // are registered as common headers for its requests.
            OkGo.getInstance().init(mContext)
                .setOkHttpClient(builder.build())
                .addCommonHeaders(headers)  //全局公共头
            // A failed request is retried once.
            OkGo.getInstance().setRetryCount(1)

        }

    }
    override fun onCreate() {
        super.onCreate()
        // Assigned first because initOkGo, reached through lateInitSdk below, reads it.
        mContext = this
        Fresco.initialize(this)
        MMKV.initialize(this)
        ToastUtils.init (this)
        // The cache lives in an "http" folder under the cache dir. Here 128*1024*1024.toLong()
        // widens only the last factor, and the product is 134217728 bytes as a Long.
        val httpCacheDirectory = File(applicationContext.cacheDir, "http")
        // 128 MiB
        HttpResponseCache.install(httpCacheDirectory, 128*1024*1024.toLong())
        // The consent-dependent SDKs start before the chat message types are registered, and
        // initIm runs whether or not consent was given.
        lateInitSdk()
        initIm()
    }

    /**
     * Each call pairs a message key with a bean class for its data and a holder class for its
     * display, registering the ten keys with TUIChat.
     */
    private fun initIm() {
        TUIChatConfigs.registerCustomMessage("lixinMingPianMsg", CustomMingPianMessageBean::class.java, CustomMingPianMessageHolder::class.java)
        TUIChatConfigs.registerCustomMessage("lixinZhiTiaoMsg", CustomZhiTiaoMessageBean::class.java, CustomZhiTiaoMessageHolder::class.java)
        TUIChatConfigs.registerCustomMessage("lixinDianBoMsg", CustomDianBoMessageBean::class.java, CustomDianBoMessageHolder::class.java)
        TUIChatConfigs.registerCustomMessage("lixinTieZiMsg", CustomTieZiMessageBean::class.java, CustomTieZiMessageHolder::class.java)
        TUIChatConfigs.registerCustomMessage("lixinPTLiWuMsg", CustomPuTongLiwuMessageBean::class.java, CustomPutongLiwuMessageHolder::class.java)
        TUIChatConfigs.registerCustomMessage("lixinQHFLiWuMsg", CustomQiuHuifuLiwuMessageBean::class.java, CustomQiuHuifuMessageHolder::class.java)
        TUIChatConfigs.registerCustomMessage("lixinBiaoQingMsg", CustomBiaoQingMessageBean::class.java, CustomBiaoQingMessageHolder::class.java)
        TUIChatConfigs.registerCustomMessage("lixinDaZhaoHuMsg", CustomDaZhaoHuMessageBean::class.java, CustomDaZhaoHuMessageHolder::class.java)
        TUIChatConfigs.registerCustomMessage("lixinWeiZhiMsg", CustomWeiZhiMessageBean::class.java, CustomWeiZhiMessageHolder::class.java)
        TUIChatConfigs.registerCustomMessage("lixinTiShiMsg", CustomTiShiMessageBean::class.java, CustomTishiMessageHolder::class.java)
    }

    private fun lateInitSdk() {
        // Debug logging for both Jiguang SDKs is turned off whatever the consent state.
        JPushInterface.setDebugMode(false)
        JVerificationInterface.setDebugMode(false)
        // Without consent, OkGo is not set up here and neither Jiguang SDK is initialised; both
        // the collection auth and the Mob grant are reported as refused.
        if (!MMKVUtils.isPrivacyready()) {
            //用户未同意 不初始化sdk
            MobSDK.submitPolicyGrantResult(false);
            JCollectionAuth.setAuth(this, false);
        } else {
            // With consent, OkGo is set up first, then collection auth is granted before JPush and
            // verification start, and Mob is told last.
            initOkGo()
            JCollectionAuth.setAuth(this, true);
            JPushInterface.init(this)
            JVerificationInterface.init(this);
            MobSDK.submitPolicyGrantResult(true)
        }
    }

}
