/*
 * Posts two posts as me and one as someone else, opens my posts screen, then likes the older post
 * and deletes the newer one through its menu and its confirm dialog in quick succession.
 * Afterwards the backend and the list must show both changes, the row must still react to a tap,
 * and the topic chip must open the topic screen.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.UserDongTaiAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** My posts, with like, delete (after its confirm) and the topic chip. */
@RunWith(RobolectricTestRunner::class)
class WodeDongtaiActivityTest : AppTest() {

    @Test
    fun myPostsLikeAndDeleteAfterConfirm() {
        val me = login(mapOf("phone" to "13900002401"))
        val other = backend.addUser(mapOf("phone" to "13900002402", "nickname" to "路人"))
        // This post belongs to another user and must not appear in my list.
        backend.call(other, "/dynamic_fabu", mapOf("type" to "1", "content" to "不是我的"))
        val first = backend.call(me, "/dynamic_fabu", mapOf("type" to "1", "content" to "第一条", "huati2id" to "21"))["id"]
        val second = backend.call(me, "/dynamic_fabu", mapOf("type" to "1", "content" to "第二条"))["id"]

        val page = Robolectric.buildActivity(WodeDongtaiActivity::class.java).setup().get()
        settle()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // rows is the adapter's data list, taken once; the later checks read it again, so the
        // screen is expected to change this same list rather than replace it.
        val rows = (list.adapter as UserDongTaiAdapter).data
        // Newest first: second before first.
        assertEquals(listOf(second, first), rows.map { it.id })

        // the like's reload of the list comes in before the delete's answer
        row(list, 1).findViewById<View>(R.id.dianzantu).performClick()
        awaitHttp()
        row(list, 0).findViewById<View>(R.id.gengduo).performClick()
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rvContent), 0).performClick() // 删除
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAgree).performClick()
        awaitHttp()
        settle()
        assertTrue(backend.table("likes").any { it["from"] == me && it["to"] == first })
        // After the delete, first sits at position 0, and its data flag and its shown count must
        // both read "1".
        assertEquals(listOf("1", "1"), listOf(rows[0].isdianzan, row(list, 0).findViewById<TextView>(R.id.dianzanshu).text.toString()))
        assertFalse(backend.table("posts").any { it["id"] == second })
        assertEquals(listOf(first), rows.map { it.id })
        row(list, 0).findViewById<View>(R.id.dianzantu).performClick() // the screen still answers: unliking reloads
        settle()
        // Unliking sets isdianzan in the same data list back to "0".
        assertEquals("0", rows[0].isdianzan)

        row(list, 0).findViewById<View>(R.id.tvhuati).performClick()
        // The topic chip must open the topic screen with the post's huati2id, "21", as the "id"
        // extra.
        assertEquals("21", next(HuatiXiangQingActivity::class.java).intent.getStringExtra("id"))
    }
}
