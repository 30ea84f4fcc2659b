/*
 * Tests a one-to-one chat screen backed by the V2TIM message manager. After login it opens a chat
 * with a new user and injects three custom JSON messages through V2TIMManager.deliverMessage. It
 * then types into the first EditText in the window and taps 发送. Finally it checks the rendered
 * texts, reads the C2C history to confirm that the text went out as the user's own, and taps two
 * rendered rows to check which activity starts and with which id extra.
 */
package com.dortanex.yzkj

import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import com.dortanex.yzkj.activity.UserInfoActivity
import com.dortanex.yzkj.activity.VideoListActivity
import com.dortanex.yzkj.utils.MMKVUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TUIC2CChatActivityTest : AppTest() {
    @Before
    fun setUp() {
        MMKVUtils.setPrivacyready(true)
    }

    /**
     * Wraps a JSON string as the byte payload of a V2TIM custom message; Kotlin's toByteArray uses
     * UTF-8, so the Chinese fields survive.
     */
    private fun custom(json: String) = V2TIMManager.getMessageManager().createCustomMessage(json.toByteArray())

    /**
     * Depth-first search. It returns the view itself if it is an EditText, otherwise the first
     * EditText among a ViewGroup's children in child order, or null when there is none.
     */
    private fun editText(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    /** Received name card and post share render through their holders, text goes out, taps route via MainActivity. */
    @Test
    fun chatShowsCustomMessagesSendsTextAndRoutesTaps() {
        login()
        val other = backend.addUser(mapOf("phone" to "13912340038", "nickname" to "小美", "sex" to "2"))
        val card = backend.addUser(mapOf("phone" to "13912340039", "nickname" to "名片君", "sex" to "1"))
        val chat = openChat(other)
        // The card carries age 25, sex 1 and a city, which the holder must join as 25岁/男/杭州市. Its
        // uid is the card user's id, which is checked when the row is tapped.
        V2TIMManager.deliverMessage(other, custom("""{"businessID":"lixinMingPianMsg","uid":"$card","nickname":"名片君","age":"25","sex":"1","city":"杭州市"}"""))
        V2TIMManager.deliverMessage(other, custom("""{"businessID":"lixinTieZiMsg","tieZiId":"777","type":"3","nickname":"小美","content":"看我的视频"}"""))
        // A post share with a nickname and no content; its nickname must still be shown.
        V2TIMManager.deliverMessage(other, custom("""{"businessID":"lixinTieZiMsg","tieZiId":"778","type":"2","nickname":"只发图"}"""))
        settle()
        val root = chat.window.decorView
        editText(root)!!.setText("你好呀")
        tapTarget(root, "发送")!!.performClick()
        settle()

        val shown = texts(root)
        assertTrue(shown.toString(), shown.containsAll(listOf("名片君", "25岁/男/杭州市", "看我的视频", "只发图", "你好呀")))
        var history: List<V2TIMMessage> = emptyList()
        // history is read right after this call, so the test relies on onSuccess running before
        // getC2CHistoryMessageList returns.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(other, 10, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { history = t }
            override fun onError(code: Int, desc: String?) {}
        })
        // The text was sent last but sits at index 0, so the history lists the newest message
        // first.
        assertEquals("你好呀", history[0].textElem.text)
        assertTrue(history[0].isSelf)

        tapTarget(root, "25岁/男/杭州市")!!.performClick()
        // Tapping the card starts UserInfoActivity with the card user's uid as the id extra, not
        // the chat partner's.
        started()!!.let { assertEquals(UserInfoActivity::class.java.name, it.component?.className); assertEquals(card, it.getStringExtra("id")) }
        tapTarget(root, "看我的视频")!!.performClick()
        started()!!.let { assertEquals(VideoListActivity::class.java.name, it.component?.className); assertEquals("777", it.getStringExtra("id")) }
    }
}
