/*
 * The help screen asks getkefu for the agent when it opens, and offers three ways out. The FAQ
 * list loads faqList page 1 and opens each answer in H5Activity, with the backend's faqHtml url
 * and the question as the title. Contacting the agent opens a TUIKit one-to-one chat, and the sent
 * text is read back from the IM message history. Feedback opens FeedbackActivity. With no agent
 * set, contacting shows "暂无客服" and starts nothing.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpActivityTest : AppTest() {
    private fun open(): HelpActivity = Robolectric.buildActivity(HelpActivity::class.java).setup().get().also { settle() }

    /**
     * Searches the view tree depth-first for the first EditText, because the chat input sits
     * inside the library's own layout and the test knows no id for it.
     */
    private fun editText(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    @Test
    fun helpListsTheFaqOpensAnAnswerAndChatsWithTheAgent() {
        val me = login(mapOf("nickname" to "求助者"))
        val help = open()
        assertEquals(listOf(mapOf("id" to "")), posted(me, "getkefu"))

        help.findViewById<View>(R.id.changjianwneti).performClick()
        val faq = next(ChangjianwentiActivity::class.java)
        val list = faq.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the first text of each of the first three rows is compared.
        assertEquals(listOf("如何完成真人认证？", "爱豆有什么用？", "爱力值如何兑换？"), (0 until 3).map { texts(row(list, it))[0] })
        assertEquals(listOf(mapOf("pageNo" to "1")), posted(me, "faqList"))
        clickRow(list, 1)
        started()!!.let {
            assertEquals(H5Activity::class.java.name, it.component?.className)
            // Row 1 is the second question, so its url carries id=2.
            assertEquals(backend.url() + "/app/display/faqHtml?id=2", it.getStringExtra("url"))
            assertEquals("爱豆有什么用？", it.getStringExtra("fromPage"))
        }

        help.findViewById<View>(R.id.lianxikefu).performClick()
        val chat = next(TUIC2CChatActivity::class.java)
        assertEquals("kefu_10000", chat.intent.getStringExtra("chatId"))
        val root = chat.window.decorView
        editText(root)!!.setText("充值没到账")
        tapTarget(root, "发送")!!.performClick()
        settle()
        var history: List<V2TIMMessage> = emptyList()
        // The callback assigns history, and the assertion below reads history right after this
        // call returns.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("kefu_10000", 10, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { history = t }
            override fun onError(code: Int, desc: String?) {}
        })
        assertEquals(listOf("充值没到账"), history.map { it.textElem.text })

        help.findViewById<View>(R.id.yijianfankui).performClick()
        assertEquals(FeedbackActivity::class.java.name, started()!!.component?.className)
    }

    @Test
    fun withoutAnAgentContactingSaysThereIsNone() {
        login(mapOf("nickname" to "无客服"))
        // The agent is cleared before the screen opens, so getkefu finds none. It is restored in
        // finally so later tests find the agent again.
        backend.setKefu("")
        try {
            val help = open()
            // Drains any intent started while opening, so the later null shows that the tap itself
            // started nothing.
            started()
            help.findViewById<View>(R.id.lianxikefu).performClick()
            assertEquals("暂无客服", toast())
            assertNull(started())
        } finally {
            backend.setKefu("kefu_10000")
        }
    }
}
