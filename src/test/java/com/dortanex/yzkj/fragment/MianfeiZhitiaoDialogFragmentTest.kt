/*
 * Drives the profile screen's note button end to end against the backend. A user who has checked
 * in today and holds notes writes a free note. The note is stored, the user's note count drops, a
 * custom lixinZhiTiaoMsg lands in the IM history and the C2C chat opens. Once the pair have
 * talked, the same button reads 私聊 and goes straight to the chat. A muted user only gets a toast,
 * and neither note dialog nor the chat opens. Each test logs in before tapNote builds the profile
 * screen.
 */
package com.dortanex.yzkj.fragment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.UserInfoActivity
import com.google.gson.Gson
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** From the profile's "小纸条/私聊" button (ConversationCallback): free notes, an existing chat, a muted user. */
@RunWith(RobolectricTestRunner::class)
class MianfeiZhitiaoDialogFragmentTest : AppTest() {
    /**
     * A getter rather than a stored field, so every use reads the shadow of the current test's
     * application. Each nextStartedActivity call takes one queued intent off the queue.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Builds a profile screen for id her and settles its loading. It then clears earlier started
     * intents, so openedChatWith only sees what the tap caused.
     */
    private fun tapNote(her: String): UserInfoActivity {
        val a = Robolectric.buildActivity(UserInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserInfoActivity::class.java).putExtra("id", her)).setup().get()
        settle()
        app.clearNextStartedActivities()
        a.findViewById<View>(R.id.xaiozhitiao).performClick()
        settle()
        return a
    }

    /**
     * Returns the chatId extra only when the next started activity is the TUIKit C2C chat, and
     * null otherwise. The intent is consumed, so a second call looks at the following one.
     */
    private fun openedChatWith(): String? = app.nextStartedActivity?.takeIf { it.component?.className == TUIC2CChatActivity::class.java.name }
        ?.getStringExtra("chatId")

    @Test
    fun aFreeNoteIsSentThenTheChatOpensAndLaterOpensDirectly() {
        // Starts with 2 notes, so one sent note must leave "1" in the users table. qiandaoDay
        // holds today's ISO date.
        val me = newUser("写纸条的人", "xiaozhitiao" to "2", "qiandaoDay" to java.time.LocalDate.now().toString()) // checked in today
        val her = newUser("收纸条的人")
        logIn(me)
        val a = tapNote(her)
        assertEquals("小纸条", a.findViewById<TextView>(R.id.xaiozhitiao).text.toString())
        val dialog = a.supportFragmentManager.findFragmentByTag("MianfeiZhitiaoDialogFragment") as MianfeiZhitiaoDialogFragment
        val v = dialog.requireView()
        // An empty text is refused with a toast before anything is stored.
        v.findViewById<View>(R.id.fazhitaio).performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())

        // The surrounding spaces must be trimmed, because the IM text compared below has none.
        v.findViewById<EditText>(R.id.edtzhitiao).setText(" 你好，想认识你 ")
        v.findViewById<View>(R.id.fazhitaio).performClick()
        settle()
        assertEquals(1, backend.table("notes").count { it["from"] == me && it["to"] == her })
        assertEquals("1", backend.table("users").first { it["id"] == me }["xiaozhitiao"])
        var sent: List<V2TIMMessage> = emptyList()
        // The assertion below relies on onSuccess having run before this call returns; otherwise
        // sent stays empty and single() fails.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(her, 10, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { sent = t }
            override fun onError(code: Int, desc: String?) {}
        })
        // Only businessID and text are compared, so other keys in the custom JSON may change
        // freely.
        assertEquals(mapOf("businessID" to "lixinZhiTiaoMsg", "text" to "你好，想认识你"),
            Gson().fromJson(String(sent.single().customElem.data), Map::class.java).filterKeys { it == "businessID" || it == "text" })
        assertEquals("已发送", ShadowToast.getTextOfLatestToast())
        assertEquals(her, openedChatWith())

        // now that they have talked, the button reads 私聊 and goes straight to the chat, no note
        val again = tapNote(her)
        assertEquals("私聊", again.findViewById<TextView>(R.id.xaiozhitiao).text.toString())
        assertEquals(her, openedChatWith())
        // The second visit opens no dialog and adds no note, so the count checked next is still 1.
        assertNull(again.supportFragmentManager.findFragmentByTag("MianfeiZhitiaoDialogFragment"))
        assertEquals(1, backend.table("notes").count { it["from"] == me })
    }

    @Test
    fun aMutedUserIsToldAndNoNoteOpens() {
        // isjinyan "1" marks the mute. Holding 3 notes shows the refusal does not come from the
        // note count.
        val me = newUser("被禁言的人", "isjinyan" to "1", "xiaozhitiao" to "3")
        logIn(me)
        val a = tapNote(newUser("她"))
        assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast())
        assertNull(a.supportFragmentManager.findFragmentByTag("MianfeiZhitiaoDialogFragment"))
        // Neither the free note dialog nor the paid one may appear.
        assertNull(a.supportFragmentManager.findFragmentByTag("FuFeiZhitiaoDialogFragment"))
        assertNull(openedChatWith())
    }
}
