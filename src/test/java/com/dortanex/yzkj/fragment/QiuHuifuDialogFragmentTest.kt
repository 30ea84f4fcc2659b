/*
 * Exercises the 求回复 gift picker opened from a C2C chat. history reads the IM history with the
 * other user. openPicker taps the chat's 求回复 target, runs the main looper and returns the picker
 * by its tag. The tests check three things. Paying sends one custom lixinQHFLiWuMsg whose name and
 * effect match the paid gift. A second tap while a payment is pending does not rename the gift in
 * flight. Taps before the list loads are dropped, and a short balance opens the recharge dialog
 * with nothing sent.
 */
package com.dortanex.yzkj.fragment

import android.os.Looper
import android.view.View
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import com.google.gson.JsonParser
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QiuHuifuDialogFragmentTest : AppTest() {
    @Before
    fun setUp() {
        MMKVUtils.setPrivacyready(true)
    }

    /**
     * Returns up to 10 messages with other. The list is only filled if onSuccess runs before the
     * call returns; otherwise it comes back empty.
     */
    private fun history(other: String): List<V2TIMMessage> {
        var history: List<V2TIMMessage> = emptyList()
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(other, 10, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { history = t }
            override fun onError(code: Int, desc: String?) {}
        })
        return history
    }

    private fun openPicker(chat: TUIC2CChatActivity): QiuHuifuDialogFragment {
        tapTarget(chat.window.decorView, "求回复")!!.performClick()
        // Idles the main looper so the pending fragment transaction commits before
        // findFragmentByTag looks for the picker.
        shadowOf(Looper.getMainLooper()).idle()
        return chat.supportFragmentManager.findFragmentByTag("QiuHuifuDialogFragment") as QiuHuifuDialogFragment
    }

    /** Chat "求回复" → the first two ask-for-reply gifts; a tap pays via /song_gift and sends lixinQHFLiWuMsg. */
    @Test
    fun sendsTheAskForReplyGiftIntoTheChat() {
        val me = login(mapOf("aidou" to "100"))
        val other = backend.addUser(mapOf("phone" to "13912340042", "nickname" to "小美", "sex" to "2"))
        val chat = openChat(other)
        val picker = openPicker(chat)
        settle()
        // Only the first two gifts are checked: 求回复 at 20 爱豆 and 急急回 at 66 爱豆.
        assertTrue(texts(picker.requireView()).containsAll(listOf("求回复", "20爱豆", "急急回", "66爱豆")))

        // goudalay pays for 急急回. The gift row must carry giftId 6, and 100 − 66 leaves 34 爱豆.
        picker.requireView().findViewById<View>(R.id.goudalay).performClick()
        settle()
        val gift = backend.table("gifts").last()
        assertEquals(listOf(me, other, "6"), listOf(gift["from"], gift["to"], gift["giftId"]))
        assertEquals("34", backend.table("users").first { it["id"] == me }["aidou"].toString())
        val sent = JsonParser.parseString(String(history(other).single().customElem.data)).asJsonObject
        // texiao is compared with the backend URL prefix removed. texiaoID must equal the stored
        // gift row id.
        assertEquals(listOf("lixinQHFLiWuMsg", "急急回", "/static/gift-ask2.mp4", gift["id"]),
            listOf(sent["businessID"].asString, sent["name"].asString, sent["texiao"].asString.substringAfter(backend.url()), sent["texiaoID"].asString))
        // A successful send closes the picker, and the chat shows the waiting-for-reply hint.
        assertFalse(picker.isAdded)
        assertTrue(texts(chat.window.decorView).contains("对方回复消息后才可收到礼物"))
    }

    /** A second gift tapped before the first one's answer; the message names the gift paid for. */
    @Test
    fun aSecondTapDoesNotRenameTheGiftBeingSent() {
        val me = login(mapOf("aidou" to "100"))
        val other = backend.addUser(mapOf("phone" to "13912340044", "nickname" to "小美", "sex" to "2"))
        val picker = openPicker(openChat(other))
        settle()
        picker.requireView().findViewById<View>(R.id.qiubitelay).performClick()
        awaitHttp()
        picker.requireView().findViewById<View>(R.id.goudalay).performClick()
        settle()
        // Maps each paid gift row id to its name. Every sent message must name the gift whose id
        // it carries, in whatever order the answers came back.
        val paid = backend.table("gifts").filter { it["from"] == me }.associate { it["id"] to it["giftname"] }
        val sent = history(other).map { JsonParser.parseString(String(it.customElem.data)).asJsonObject }
        assertTrue(sent.isNotEmpty())
        for (m in sent) assertEquals(paid[m["texiaoID"].asString], m["name"].asString)
    }

    /** Checks: a tap before the gifts load is ignored; too few 爱豆 (code 110) → recharge dialog, no IM message. */
    @Test
    fun ignoresEarlyTapsAndOffersRechargeWhenShort() {
        login(mapOf("aidou" to "10"))
        val other = backend.addUser(mapOf("phone" to "13912340043", "nickname" to "小美", "sex" to "2"))
        // the backend answers nothing while the test holds it, so the tap comes before the gift list
        val chat = openChat(other)
        // The tap made while the lock is held must produce no song_gift request for other once
        // things settle.
        val picker = synchronized(backend) {
            openPicker(chat).also { it.requireView().findViewById<View>(R.id.qiubitelay).performClick() }
        }
        settle()
        assertEquals(0, backend.table("requests").count { it["path"] == "song_gift" && (it["body"] as Map<*, *>)["uid"] == other })

        // Once the list has loaded the same tap is sent. A balance of 10 爱豆 is below both shown
        // prices, so the recharge dialog opens, no IM message goes out and the picker stays open.
        picker.requireView().findViewById<View>(R.id.qiubitelay).performClick()
        settle()
        assertEquals(1, backend.table("requests").count { it["path"] == "song_gift" && (it["body"] as Map<*, *>)["uid"] == other })
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("爱豆不足", "去充值")))
        assertEquals(0, history(other).size)
        assertTrue(picker.isAdded)
    }
}
