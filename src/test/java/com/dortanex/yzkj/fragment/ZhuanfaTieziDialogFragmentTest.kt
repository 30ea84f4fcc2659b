/*
 * Drives sharing a post end to end. A user with two mutual follows makes a post, opens the share
 * sheet from WodeDongtaiActivity and taps a friend tile. The user then opens the sheet again, goes
 * through the 更多 tile to FenxiangHaoyouActivity, searches and taps the single hit. A send is
 * judged only by reading each friend's IM C2C history through sentTo, and both passes share one
 * page, one post and one IM login.
 */
package com.dortanex.yzkj.fragment

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.FenxiangHaoyouActivity
import com.dortanex.yzkj.activity.WodeDongtaiActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Forward a post to an IM friend from the share sheet, or pick the friend on FenxiangHaoyouActivity. */
@RunWith(RobolectricTestRunner::class)
class ZhuanfaTieziDialogFragmentTest : AppTest() {

    /**
     * Collects up to 20 C2C history messages with uid and decodes each one's custom element bytes
     * as a JSON object. The list is returned as soon as the call returns, so a result only shows
     * if onSuccess has already run by then. Any SDK error fails the test through onError.
     */
    private fun sentTo(uid: String): List<JSONObject> {
        val got = mutableListOf<JSONObject>()
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(uid, 20, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { t.forEach { got.add(JSONObject(String(it.customElem.data))) } }
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        return got
    }

    @Test
    fun forwardingAPostSendsItsCardToTheTappedFriend() {
        val me = login(mapOf("phone" to "13900002201"))
        // Each user follows me and is followed back through /guanzhu_member. The index makes their
        // phones 13900002210 and 13900002211, and friends holds the returned ids in the order 阿花,
        // 阿草.
        val friends = listOf("阿花", "阿草").mapIndexed { i, name ->
            backend.addUser(mapOf("phone" to "1390000221$i", "nickname" to name)).also {
                backend.call(me, "/guanzhu_member", mapOf("uid" to it))
                backend.call(it, "/guanzhu_member", mapOf("uid" to me))
            }
        }
        V2TIMManager.getInstance().login(me, "", null)
        // The id field of the /dynamic_fabu reply is the post id that the card's tieZiId must
        // match later.
        val post = backend.call(me, "/dynamic_fabu", mapOf("type" to "1", "content" to "转给你看"))["id"]

        val page = Robolectric.buildActivity(WodeDongtaiActivity::class.java).setup().get()
        settle()
        row(page.findViewById<RecyclerView>(R.id.recyclerView), 0).findViewById<View>(R.id.fenxiang).performClick()
        settle()
        // single() throws unless exactly one ZhuanfaTieziDialogFragment is attached after the tap.
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<ZhuanfaTieziDialogFragment>().single()
        val tiles = sheet.requireView().findViewById<ViewGroup>(R.id.llzhuanfalayout)
        // Children 1 and 2 must read 阿草 then 阿花, the reverse of the order the friends were added.
        // So tile 2 is friends[0], 阿花, which is what sentTo checks next.
        assertEquals(listOf("阿草", "阿花"), (1..2).flatMap { texts(tiles.getChildAt(it)) })  // WeChat, friends, 更多
        tiles.getChildAt(2).findViewById<View>(R.id.rl_conf).performClick()
        settle()
        val card = sentTo(friends[0]).single()
        // The card must be the only message to 阿花, with the post's id and the same type and
        // content the post was made with.
        assertEquals(listOf("lixinTieZiMsg", post, "1", "转给你看"),
            listOf(card["businessID"], card["tieZiId"], card["type"], card["content"]))
        assertEquals("已发送", ShadowToast.getTextOfLatestToast())

        // 更多 → the friend list, searched by name
        row(page.findViewById(R.id.recyclerView), 0).findViewById<View>(R.id.fenxiang).performClick()
        settle()
        // The sheet is looked up afresh. single() would throw if the first sheet were still
        // attached beside the new one.
        val again = page.supportFragmentManager.fragments.filterIsInstance<ZhuanfaTieziDialogFragment>().single()
            .requireView().findViewById<ViewGroup>(R.id.llzhuanfalayout)
        // Child 3 comes after the two friend tiles, and it opens FenxiangHaoyouActivity instead of
        // sending.
        again.getChildAt(3).findViewById<View>(R.id.rl_conf).performClick()
        val more = next(FenxiangHaoyouActivity::class.java)
        val search = more.findViewById<EditText>(R.id.edtSousuo)
        search.setText("草")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        val list = more.findViewById<RecyclerView>(R.id.recyclerView)
        // Of 阿花 and 阿草, only one name contains 草, so the search must leave one row.
        assertEquals(1, list.adapter!!.itemCount)
        row(list, 0).performClick()
        settle()
        // Tapping that row must send the same post to 阿草 and close the list page.
        assertEquals(post, sentTo(friends[1]).single()["tieZiId"])
        assertTrue(more.isFinishing)
    }
}
