/*
 * Tests the 问答 picker opened from a C2C chat. It asks the backend for sextishiyuList with type "4"
 * and shows four questions after 换一批. A tapped question is sent to other as a text message made of
 * "4i问答：", a line break and the question. The picker then closes and the chat shows the text.
 */
package com.dortanex.yzkj.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WenDaDialogFragmentTest : AppTest() {
    @Before
    fun setUp() {
        // Runs before every test, ahead of opening the chat.
        MMKVUtils.setPrivacyready(true)
    }

    /** Chat "问答" → four questions (换一批 redraws) → a tap is sent into the chat as "4i问答：…" and the picker closes. */
    @Test
    fun pickedQuestionIsSentIntoTheChat() {
        login()
        val other = backend.addUser(mapOf("phone" to "13912340041", "nickname" to "小美", "sex" to "2"))
        val chat = openChat(other)
        tapTarget(chat.window.decorView, "问答")!!.performClick()
        settle()
        val picker = chat.supportFragmentManager.findFragmentByTag("WenDaDialogFragment") as WenDaDialogFragment
        // The latest sextishiyuList request must carry type "4".
        assertEquals("4", backend.table("requests").last { it["path"] == "sextishiyuList" }["body"].let { (it as Map<*, *>)["type"] })
        picker.requireView().findViewById<View>(R.id.tvhuanyipi).performClick()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Each of the four rows shows exactly one text. Their order is not fixed, so they are
        // compared as a set and the picked text is read back from questions.
        val questions = (0 until 4).map { texts(row(list, it)).single() }
        assertEquals(setOf("你理想的周末是怎样的？", "最近在听什么歌？", "你最想去的城市是哪里？", "你会做饭吗？拿手菜是什么？"), questions.toSet())

        row(list, 2).performClick()
        settle()
        var history: List<V2TIMMessage> = emptyList()
        // The history must hold only that one message, whose text is the prefix, a newline and the
        // picked question.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(other, 10, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { history = t }
            override fun onError(code: Int, desc: String?) {}
        })
        assertEquals("4i问答：\n" + questions[2], history.single().textElem.text)
        assertFalse(picker.isAdded)
        assertTrue(texts(chat.window.decorView).contains("4i问答：\n" + questions[2]))
    }
}
