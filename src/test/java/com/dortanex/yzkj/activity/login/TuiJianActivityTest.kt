/*
 * Tests the recommendation grid shown at the end of onboarding. open() creates and signs in a male
 * user, launches the screen and declines the location prompt, so recommendations load without
 * coordinates. Every card starts selected and a tap toggles it. The confirm button follows each
 * still-selected user, sends each one greeting over the IM SDK, then opens MainActivity.
 * greetingsTo reads the C2C history back to see which greetings arrived.
 */
package com.dortanex.yzkj.activity.login

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.TuiJianListAdapter
import com.dortanex.yzkj.utils.MMKVUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomDaZhaoHuMessageBean
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TuiJianActivityTest : AppTest() {
    /** A new male user at the end of onboarding opens the recommendations and declines location. */
    private fun open(phone: String): Pair<TuiJianActivity, String> {
        MMKVUtils.setPrivacyready(true)
        // Sex "1" here is why the screen asks for sex "2" recommendations, as the request body
        // check shows.
        backend.addUser(mapOf("phone" to phone, "nickname" to "新朋友$phone", "sex" to "1"))
        val uid = signIn(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), TuiJianActivity::class.java).putExtra("sex", "1")
        val screen = Robolectric.buildActivity(TuiJianActivity::class.java, intent).setup().get()
        // Declining the location prompt is why longitude and latitude go out as empty strings.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNotAgree).performClick()
        settle()
        return screen to uid
    }

    /** Lays the grid out and taps the card at [position]. */
    private fun tap(list: RecyclerView, position: Int) {
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null. The 8000 px height leaves room to lay out
        // a whole ten-item page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun greetingsTo(uid: String): List<String?> {
        var got: List<V2TIMMessage> = emptyList()
        // got is read right after the call returns. Only a result delivered before then is seen;
        // otherwise the list stays empty.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(uid, 20, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { got = t }
            override fun onError(code: Int, desc: String?) {}
        })
        // The cast fails the test if any message in the history is not a greeting bean.
        return got.map { (TUIChatConfigs.createMessageBean(it) as CustomDaZhaoHuMessageBean).content }
    }

    @Test
    fun followsAndGreetsTheSelectedWomenThenOpensHome() {
        val (screen, me) = open("13911110008")
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val shown = (list.adapter as TuiJianListAdapter).data
        // containsAll, not equality, so the test still holds if the backend returns more women.
        assertTrue(shown.map { it.id }.containsAll(listOf("10001", "10003")))
        assertTrue(shown.all { it.sex == "2" && it.isSelect })
        val body = backend.table("requests").last { it["path"] == "tuijianyonghu_page" && it["uid"] == me }["body"] as Map<*, *>
        // This is the exact body: type 1, empty coordinates, and page 1 with 10 per page.
        assertEquals(mapOf("type" to "1", "longitude" to "", "latitude" to "", "sex" to "2", "iszhenren" to "", "pageNo" to "1", "pageSize" to "10"), body)

        tap(list, 0)
        val skipped = shown[0].id!!
        val chosen = shown.drop(1).map { it.id!! }
        // Tapping card 0 turned its selection off. At least one card stays chosen, so there is
        // something to send.
        assertTrue(!shown[0].isSelect && chosen.isNotEmpty())

        screen.findViewById<View>(R.id.tvPhoneLogin).performClick()
        settle()
        // The follows match the selection exactly, so the skipped card got none.
        assertEquals(chosen.toSet(), backend.table("follows").filter { it["from"] == me }.map { it["to"] }.toSet())
        val greetings = listOf("你好呀，很高兴认识你", "嗨，看了你的资料，想和你聊聊", "在吗？交个朋友吧", "你的签名好有意思")
        // Each chosen user has exactly one message, and its text is one of the fixed greetings.
        chosen.forEach { assertTrue(greetingsTo(it).single() in greetings) }
        assertEquals(emptyList<String>(), greetingsTo(skipped))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun nobodySelectedGoesStraightHomeWithoutRequests() {
        val (screen, me) = open("13911110009")
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val shown = (list.adapter as TuiJianListAdapter).data
        // One tap on every card turns every initial selection off.
        shown.indices.forEach { tap(list, it) }
        assertTrue(shown.isNotEmpty() && shown.none { it.isSelect })
        screen.findViewById<View>(R.id.tvPhoneLogin).performClick()
        settle()
        // With nobody selected, no batch-follow request is made at all.
        assertTrue(backend.table("requests").none { it["path"] == "guanzhu_member_piliang" && it["uid"] == me })
        assertTrue(backend.table("follows").none { it["from"] == me })
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
