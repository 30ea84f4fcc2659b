/*
 * Builds the ranking screen after three senders each send gift "4" to one user and the logged-in
 * viewer sends some to another. It then reads the three RankFragment boards, keyed by their "type"
 * argument. Board "1" ranks senders by amount sent, while "2" and "3" are topped by the two
 * receivers. The podium shows the top three, the viewer's own place is labeled, and rows below the
 * podium start at 4. Tapping zhoubang reloads with ezy "2", and the first place's avatar opens
 * that user's profile.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.fragment.RankFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RankActivityTest : AppTest() {
    @Test
    fun boardsShowTheGiftsSentAndReceived() {
        val she = backend.addUser(mapOf("phone" to phone(), "nickname" to "榜上女神", "sex" to "2", "birthday" to "1999-03-03"))
        val he = backend.addUser(mapOf("phone" to phone(), "nickname" to "榜上暖男", "sex" to "1", "birthday" to "1997-03-03"))
        val senders = (1..3).map { backend.addUser(mapOf("phone" to phone(), "nickname" to "土豪$it", "sex" to "1", "aidou" to "100000")) }
        // 土豪1 sends 4 castles, 土豪2 3, 土豪3 2, and I send 1 more: I am 4th and in the list below the podium
        senders.forEachIndexed { i, uid -> backend.call(uid, "/song_gift", mapOf("uid" to she, "giftId" to "4", "num" to "${50 - i * 10}")) }
        val me = login(mapOf("nickname" to "榜单观众", "sex" to "1", "aidou" to "100000"))
        // 15 × 1314 = 19710, below 30 × 1314 = 39420, so the viewer ranks 4th and is the first row
        // under the podium.
        backend.call(me, "/song_gift", mapOf("uid" to he, "giftId" to "4", "num" to "15"))

        val rank = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        settle()
        // The boards are keyed by type, so each can be found whatever order the fragments were
        // added in.
        val boards = rank.supportFragmentManager.fragments.filterIsInstance<RankFragment>().associateBy { it.requireArguments().getString("type") }
        val rich = boards["1"]!!.requireView()
        assertEquals("土豪1", rich.findViewById<TextView>(R.id.tvfirname).text)
        assertEquals("送出65700爱豆", rich.findViewById<TextView>(R.id.tvmiaoshu).text)
        assertEquals("土豪3", rich.findViewById<TextView>(R.id.tvthirdname).text)
        assertEquals("第4名", rich.findViewById<TextView>(R.id.wodepaiming).text)
        val list = rich.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("4", "榜单观众", "送出19710爱豆"), texts(list.getChildAt(0)))

        // page switches the pager tab before the next board's view is read.
        page(rank, 1)
        val girls = boards["2"]!!.requireView()
        assertEquals("榜上女神", girls.findViewById<TextView>(R.id.tvfirname).text)
        // She received 50 + 40 + 30 = 120 units, which is 157680.
        assertEquals("收到${(50 + 40 + 30) * 1314}爱豆", girls.findViewById<TextView>(R.id.tvmiaoshu).text)
        page(rank, 2)
        assertEquals("榜上暖男", boards["3"]!!.requireView().findViewById<TextView>(R.id.tvfirname).text)

        // the week board, then the podium avatar opens that user
        page(rank, 0)
        rich.findViewById<TextView>(R.id.zhoubang).performClick()
        settle()
        assertEquals("2", lastBody("bangdan_page")["ezy"])
        assertEquals("土豪1", rich.findViewById<TextView>(R.id.tvfirname).text)
        // ivfir is the first place's avatar, so its tap must open senders[0]'s profile.
        rich.findViewById<ImageView>(R.id.ivfir).performClick()
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, intent.component!!.className)
        assertEquals(senders[0], intent.getStringExtra("id"))
    }
}
