/*
 * Tests the 消息 tab of MainActivity. The backend sends a broadcast, one assistant notice and two
 * security notices, and a live IM message arrives. All of them must be shown, unread counts must
 * appear as badges, and the settings row, the notices row and a conversation row must each start
 * the right screen. Privacy readiness is set in setUp before each test builds any activity.
 */
package com.dortanex.yzkj.fragment

import android.view.View
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.TongzhiXiaoxiActivity
import com.dortanex.yzkj.activity.UserInfoActivity
import com.dortanex.yzkj.activity.XiaoxiSetActivity
import com.dortanex.yzkj.utils.MMKVUtils
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MsgFragmentTest : AppTest() {
    @Before
    fun setUp() {
        // Runs before every test, ahead of any activity being built.
        MMKVUtils.setPrivacyready(true)
    }

    /** The messages tab in MainActivity: broadcast strip, assistant/security rows with badges, IM list, taps. */
    @Test
    fun messagesTabShowsBroadcastsNoticesAndConversations() {
        val me = login()
        val other = backend.addUser(mapOf("phone" to "13912340033", "nickname" to "电波小姐", "sex" to "2", "aidou" to "100"))
        backend.call(other, "siaidianbo_send", mapOf("tishiyu" to "有人一起吃晚饭吗", "sex" to "1"))
        backend.deliver(me, "xiaozhushou", mapOf("title" to "欢迎来到4i", "type" to "3"))
        backend.deliver(me, "anquantongzhi", mapOf("title" to "头像审核通过", "type" to "5"))
        backend.deliver(me, "anquantongzhi", mapOf("title" to "真人认证已通过", "type" to "2"))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // The bottom bar badge counts the three delivered notices (one assistant, two security)
        // before the tab is even opened.
        assertEquals("3", main.findViewById<TextView>(R.id.tvXiaoxiNum).text.toString())
        main.findViewById<View>(R.id.xiaoxilayout).performClick()
        settle()
        // Delivered after the tab is open, so the conversation list must update live to show
        // "你好呀".
        V2TIMManager.deliverMessage(other, V2TIMManager.getMessageManager().createTextMessage("你好呀"))
        settle()

        val tab = main.supportFragmentManager.fragments.first { it is MsgFragment }.requireView()
        val shown = texts(tab)
        assertTrue(shown.toString(), shown.containsAll(listOf("发送电波", "电波小姐", "欢迎来到4i", "真人认证已通过", "你好呀")))
        // The badges count per kind: 1 assistant notice and 2 security notices.
        assertEquals("1", tab.findViewById<TextView>(R.id.tvzhushouNum).text.toString())
        assertEquals("2", tab.findViewById<TextView>(R.id.tvanquanNum).text.toString())

        tab.findViewById<View>(R.id.xiaoxiset).performClick()
        assertEquals(XiaoxiSetActivity::class.java.name, started()?.component?.className)
        tab.findViewById<View>(R.id.xiaoxilay).performClick()
        assertEquals(TongzhiXiaoxiActivity::class.java.name, started()?.component?.className)
        // Row index 1 is the conversation with other. Tapping it opens UserInfoActivity with her
        // id, not the chat.
        row(tab.findViewById(R.id.recyclerView), 1).performClick()
        val profile = started()!!
        assertEquals(UserInfoActivity::class.java.name, profile.component?.className)
        assertEquals(other, profile.getStringExtra("id"))
    }
}
