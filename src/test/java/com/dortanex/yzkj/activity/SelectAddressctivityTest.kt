/*
 * Follows a chat's location flow in both directions: the "位置" control opens SelectAddressctivity
 * for the chat partner, confirming sends a custom IM message, and a received location message
 * opens ChaKanAddressctivity. The sent message is read back from the IM history and parsed with
 * Gson. The incoming one is injected through V2TIMManager.deliverMessage. The privacy flag is set
 * before each test.
 */
package com.dortanex.yzkj.activity

import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import com.google.gson.JsonParser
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
class SelectAddressctivityTest : AppTest() {
    @Before
    fun setUp() {
        MMKVUtils.setPrivacyready(true)
    }

    /** Chat "位置" → map → 确定 uploads the screenshot and sends lixinWeiZhiMsg; a received location opens the viewer. */
    @Test
    fun sendsTheMapCentreAndOpensAReceivedLocation() {
        login()
        val other = backend.addUser(mapOf("phone" to "13912340040", "nickname" to "小美", "sex" to "2"))
        val chat = openChat(other)
        tapTarget(chat.window.decorView, "位置")!!.performClick()
        val select = next(SelectAddressctivity::class.java)
        // The picker receives the partner's uid from the chat.
        assertEquals(other, select.uid)
        select.getRightView()!!.performClick()
        settle()

        var history: List<V2TIMMessage> = emptyList()
        // history is read right after this call, so the result must already have been delivered;
        // onError leaves the list empty, and single() then fails.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(other, 10, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { history = t }
            override fun onError(code: Int, desc: String?) {}
        })
        val sent = JsonParser.parseString(String(history.single().customElem.data)).asJsonObject
        assertEquals("lixinWeiZhiMsg", sent["businessID"].asString)
        assertEquals(listOf("34.749272", "113.733132"), listOf(sent["latitude"].asString, sent["longitude"].asString))
        // The screenshot's uploaded URL is also the failure message, so a bad value shows up in
        // the report.
        assertTrue(sent["img"].asString, sent["img"].asString.startsWith("http"))
        assertTrue(select.isFinishing)

        V2TIMManager.deliverMessage(other, V2TIMManager.getMessageManager().createCustomMessage(
            """{"businessID":"lixinWeiZhiMsg","img":"","latitude":"30.2741","longitude":"120.1551","weizhi":"西湖文化广场"}""".toByteArray()))
        settle()
        // The bubble is found by its weizhi text, which also becomes tvAddress on the viewer,
        // while the coordinates travel as string extras.
        tapTarget(chat.window.decorView, "西湖文化广场")!!.performClick()
        val view = next(ChaKanAddressctivity::class.java)
        assertEquals("西湖文化广场", view.findViewById<TextView>(R.id.tvAddress).text.toString())
        assertEquals("120.1551", view.intent.getStringExtra("longitude"))
        assertEquals("30.2741", view.intent.getStringExtra("latitude"))
    }
}
