/*
 * Creates comments, a like and a mention aimed at the logged-in user, then opens
 * TongzhiXiaoxiActivity. It checks the three badges, the tab lists, and what a tap opens and marks
 * as read. Tabs are fragments found by their "id" argument, and badge() reads a badge as "" unless
 * it is VISIBLE. The last check compares the read state of the backend's dmsgs rows with the taps
 * made.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TongzhiXiaoxiActivityTest : AppTest() {
    @Before
    fun setUp() {
        MMKVUtils.setPrivacyready(true)
    }

    /**
     * first{} throws if no attached fragment has that id, so a tab must have been shown before it
     * is read.
     */
    private fun tab(screen: TongzhiXiaoxiActivity, i: Int): RecyclerView =
        screen.supportFragmentManager.fragments.first { it.arguments?.getString("id") == "$i" }
            .requireView().findViewById(R.id.recyclerView)

    /** Opened from the messages tab's 互动消息 row: comment / like / @ tabs with badges; a tap opens the post and reads it. */
    @Test
    fun tabsListCommentsLikesMentionsAndTapsReadThem() {
        val me = login()
        val other = backend.addUser(mapOf("phone" to "13912340037", "nickname" to "评论家", "sex" to "2"))
        val post = backend.call(me, "dynamic_fabu", mapOf("type" to "1", "content" to "今天天气不错"))["id"] as String
        val video = backend.call(me, "dynamic_fabu", mapOf("type" to "3", "video" to "/static/v.mp4"))["id"] as String
        backend.call(other, "dynamic_pinglun", mapOf("id" to post, "content" to "真不错"))
        backend.call(other, "dynamic_pinglun", mapOf("id" to video, "content" to "拍得好"))
        backend.call(other, "dynamic_dianzan", mapOf("id" to video))
        backend.call(other, "dynamic_fabu", mapOf("type" to "1", "content" to "一起去吗", "aiteInfos" to listOf(mapOf("uid" to me))))

        val screen = Robolectric.buildActivity(TongzhiXiaoxiActivity::class.java).setup().get()
        settle()
        fun badge(id: Int) = screen.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
        // Two comments (one per post), one like and one mention give 2, 1, 1.
        assertEquals(listOf("2", "1", "1"), listOf(badge(R.id.pinglunshu), badge(R.id.tvdianshu), badge(R.id.tvaitshu)))
        val comments = tab(screen, 1)
        assertEquals(listOf("评论家", "评论了您的消息，快来看看吧"), texts(row(comments, 1)).take(2))

        row(comments, 1).performClick()
        settle()
        started()!!.let { assertEquals(TieZiXiangQingActivity::class.java.name, it.component?.className); assertEquals(post, it.getStringExtra("id")) }
        // Opening one comment drops its badge from 2 to 1 and leaves the others unchanged.
        assertEquals(listOf("1", "1", "1"), listOf(badge(R.id.pinglunshu), badge(R.id.tvdianshu), badge(R.id.tvaitshu)))

        screen.findViewById<View>(R.id.dianlayout).performClick()
        settle()
        val likes = tab(screen, 2)
        assertEquals("赞了你，快来看看吧", texts(row(likes, 0))[1])
        row(likes, 0).performClick()
        settle()
        started()!!.let { assertEquals(VideoListActivity::class.java.name, it.component?.className); assertEquals(video, it.getStringExtra("id")) }
        // Opening the only like hides the like badge.
        assertEquals("", badge(R.id.tvdianshu))

        val mine = backend.table("dmsgs").filter { it["to"] == me }
        // The rows are in creation order: comment on the text post, comment on the video, like,
        // mention. Only the two that were tapped are "1".
        assertEquals(listOf("1", "0", "1", "0"), mine.map { it["state"] })
    }
}
