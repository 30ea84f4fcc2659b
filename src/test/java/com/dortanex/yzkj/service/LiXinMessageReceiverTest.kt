/*
 * Walks the app from first launch to a pushed message: consent on SplashActivity's dialog, app
 * login, then IM login. It checks that the JPush alias and the IM login user both equal the new
 * user's id. With MainActivity up, two backend deliveries of types 3 and 5 are made for that user
 * and a JPush custom message xiaoxi is delivered. The tvXiaoxiNum badge must then show 2 and be
 * visible.
 */
package com.dortanex.yzkj.service

import android.widget.TextView
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.SplashActivity
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.MMKVUtils
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LiXinMessageReceiverTest : AppTest() {
    /** Consent starts JPush, login sets the alias; a pushed message refreshes MainActivity's message badge. */
    @Test
    fun pushedMessageRefreshesTheMessageBadge() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // tvAgree is looked up in the latest dialog, so the consent dialog must be the last one
        // shown once setup returns.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvAgree).performClick()
        settle()
        started()
        val me = login()
        AppUtil.imLogin(splash)
        settle()
        assertEquals(me, JPushInterface.getAlias())
        assertEquals(me, V2TIMManager.getInstance().loginUser)
        val main = next(MainActivity::class.java)
        val badge = main.findViewById<TextView>(R.id.tvXiaoxiNum)
        // Before any push, the badge must be empty or hidden. takeIf turns a hidden badge into
        // null, and the elvis then gives "", so a hidden badge passes whatever its text.
        assertEquals("", badge.text.toString().takeIf { badge.visibility == android.view.View.VISIBLE } ?: "")

        backend.deliver(me, "xiaozhushou", mapOf("title" to "你有新的访客", "type" to "3"))
        backend.deliver(me, "anquantongzhi", mapOf("title" to "头像审核通过", "type" to "5"))
        // deliverMessage must return true, meaning something took the custom message. After
        // settle, the badge counts the two deliveries.
        assertTrue(JPushInterface.deliverMessage(main, CustomMessage().apply { message = "xiaoxi" }))
        settle()
        assertEquals("2", badge.text.toString())
        assertEquals(android.view.View.VISIBLE, badge.visibility)
    }
}
