/*
 * Checks application start-up. On the first start the push SDK's collection consent is still
 * withheld. The test then stores privacy consent and a login token, resets OkGo and reruns
 * Application.onCreate. It checks the common headers, timeouts and retry count onCreate installs,
 * and that JPush is set up. It also checks that a request through OKGoHelper is answered as the
 * stored user, and that each of ten custom IM business ids turns into its own message bean.
 */
package com.dortanex.yzkj.app

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.bean.BaseResponse
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.utils.Constant
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.utils.OKGoHelper
import com.lzy.okgo.OkGo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiXinAppTest : AppTest() {
    @Test
    fun startWithStoredConsentSetsUpHttpSdksAndChatMessages() {
        // First start: no consent stored, so the SDKs are only told it is withheld.
        assertFalse(JCollectionAuth.getAuth())

        // A later start, after consent and a login were stored (as a fresh process: plain OkGo).
        backend.call(null, "/sendSms", mapOf("phone" to "13911110001"))
        // The token comes from the backend's own sendSms and phonelogin steps, so it is one the
        // backend accepts.
        val login = backend.call(null, "/phonelogin", mapOf("phone" to "13911110001", "code" to backend.smsCode("13911110001")))
        MMKVUtils.setPrivacyready(true)
        MMKVUtils.saveUserId(login["apptoken"] as String)
        // Clearing the cached id leaves MMKV as the only place onCreate can find the user.
        Constant.userId = null
        // A null client and a retry count of 3 are set first, so the later assertions prove that
        // onCreate replaced both.
        OkGo.getInstance().setOkHttpClient(null).setRetryCount(3)
        RuntimeEnvironment.getApplication().onCreate()

        val headers = OkGo.getInstance().commonHeaders
        assertEquals(login["apptoken"], headers.get("apptoken"))
        assertEquals("1", headers.get("anzhuoios"))
        // Only non-emptiness is checked for the sensor number header.
        assertTrue(headers.get("sensorNo").isNotEmpty())
        assertEquals(180000, OkGo.getInstance().okHttpClient.connectTimeoutMillis())
        assertEquals(180000, OkGo.getInstance().okHttpClient.readTimeoutMillis())
        // onCreate lowered the retry count from 3 to 1.
        assertEquals(1, OkGo.getInstance().retryCount)
        assertTrue(JCollectionAuth.getAuth())
        assertTrue(JPushInterface.isInitialized())

        // Requests now reach the backend as the stored user.
        var invitecode: String? = "?"
        // The "?" start value tells a callback that never ran apart from one that stored a null
        // invitecode.
        OKGoHelper().post(null, "/getuserinfo", "{}", NoResultBean(), false, false, callBack = object : OKGoHelper.RequestCallBack {
            override fun onSuccess(bean: BaseResponse) { invitecode = (bean as NoResultBean).invitecode }
            override fun onFail(bean: BaseResponse) {}
        })
        settle()
        // This matches only if the request carried the stored token and the backend answered for
        // that user.
        assertEquals(backend.table("users").first { it["id"] == login["uid"] }["invitecode"], invitecode)

        // The ten custom chat messages are registered: each business id becomes its own bean.
        val beans = listOf("lixinMingPianMsg", "lixinZhiTiaoMsg", "lixinDianBoMsg", "lixinTieZiMsg", "lixinPTLiWuMsg",
            "lixinQHFLiWuMsg", "lixinBiaoQingMsg", "lixinDaZhaoHuMsg", "lixinWeiZhiMsg", "lixinTiShiMsg").map {
            // The JSON payload holds nothing but a businessID, which is enough to choose the bean
            // class.
            val message = V2TIMManager.getMessageManager().createCustomMessage("{\"businessID\":\"$it\"}".toByteArray())
            TUIChatConfigs.createMessageBean(message)!!.javaClass.simpleName
        }
        // The expected list is in the same order as the ids, so each id is paired with its bean.
        assertEquals(listOf("CustomMingPianMessageBean", "CustomZhiTiaoMessageBean", "CustomDianBoMessageBean",
            "CustomTieZiMessageBean", "CustomPuTongLiwuMessageBean", "CustomQiuHuifuLiwuMessageBean",
            "CustomBiaoQingMessageBean", "CustomDaZhaoHuMessageBean", "CustomWeiZhiMessageBean", "CustomTiShiMessageBean"), beans)
    }
}
