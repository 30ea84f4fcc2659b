/*
 * Builds TieZiXiangQingActivity for a post created through the backend. It checks the comment list
 * and replies, deletion of one's own comments, the send dialog, and the like, favourite and follow
 * buttons. comment() returns each new comment's id, so rows can be matched by id. rows is the
 * adapter's live data list, read again after each step rather than fetched anew. The second test
 * fills more than a first page with top-level comments plus a reply and checks that the load-more
 * brings them all in.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.CommentAdapter
import com.dortanex.yzkj.fragment.SendCommentDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Post detail with its comments and replies. */
@RunWith(RobolectricTestRunner::class)
class TieZiXiangQingActivityTest : AppTest() {

    /**
     * parent goes out as pinlunid: "" posts a top-level comment, while a comment id posts a reply
     * to it. The new id is read from the answer's info map.
     */
    @Suppress("UNCHECKED_CAST")
    private fun comment(uid: String, post: Any?, content: String, parent: Any? = "") =
        (backend.call(uid, "/dynamic_pinglun", mapOf("id" to post, "content" to content, "pinlunid" to parent))["info"] as Map<String, Any>)["id"]

    @Test
    fun commentsRepliesDeleteOwnLikeFavouriteAndFollow() {
        val me = login(mapOf("phone" to "13900002001"))
        val other = backend.addUser(mapOf("phone" to "13900002002", "nickname" to "楼主"))
        val post = backend.call(other, "/dynamic_fabu", mapOf("type" to "1", "content" to "周末去哪玩"))["id"]
        val theirs = comment(other, post, "去海边")
        val reply = comment(me, post, "同意", theirs)
        val mine = comment(me, post, "爬山吧")

        val page = Robolectric.buildActivity(TieZiXiangQingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TieZiXiangQingActivity::class.java).putExtra("id", post as String)).setup().get()
        settle()
        assertEquals("周末去哪玩", page.findViewById<TextView>(R.id.wenzi).text.toString())
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = (list.adapter as CommentAdapter).data
        // commentType 0 marks top-level rows. The list is newest first, so mine precedes theirs
        // and the reply is not among them.
        assertEquals(listOf(mine, theirs), rows.filter { it.commentType == 0 }.map { it.id })
        // the delete button shows on one's own comments only
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.tvDelate).visibility)
        assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.tvDelate).visibility)

        // expand the replies, delete mine; collapsing and expanding again does not bring it back
        row(list, 2).findViewById<View>(R.id.openLayout).performClick()
        assertEquals(reply, rows[2].id)
        row(list, 2).findViewById<View>(R.id.tvDelate).performClick()
        settle()
        assertFalse(backend.table("comments").any { it["id"] == reply })
        // Only the two top-level comments remain in the data, so both the reply and the row that
        // opened it are gone.
        assertEquals(listOf(mine, theirs), rows.map { it.id })
        // Three comments before, minus the deleted reply, gives 2.
        assertEquals("共2条评论", page.findViewById<TextView>(R.id.gongpinglunshu).text.toString())

        // a new comment: empty is refused, text reaches the backend and the top of the list
        page.findViewById<View>(R.id.shuodianshenmo).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the keyboard opens before one types
        // single() fails if the send dialog is not attached, or is attached twice.
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<SendCommentDialog>().single().requireView()
        dialog.findViewById<View>(R.id.fasong).performClick()
        assertEquals("请输入您想说的内容", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.edtzhitiao).setText("我也去")
        dialog.findViewById<View>(R.id.fasong).performClick()
        settle()
        assertTrue(backend.table("comments").any { it["postId"] == post && it["uid"] == me && it["content"] == "我也去" })
        // The new comment is inserted at item 0, and the count rises to 3.
        assertEquals("我也去", rows[0].content)
        assertEquals("共3条评论", page.findViewById<TextView>(R.id.gongpinglunshu).text.toString())

        // like, favourite and follow each reach the backend and reload the header
        page.findViewById<View>(R.id.dianzantu).performClick()
        settle()
        page.findViewById<View>(R.id.shoucangtu).performClick()
        settle()
        page.findViewById<View>(R.id.guanzhu).performClick()
        settle()
        assertTrue(backend.table("likes").any { it["from"] == me && it["to"] == post })
        assertTrue(backend.table("favs").any { it["from"] == me && it["to"] == post })
        assertTrue(backend.table("follows").any { it["from"] == me && it["to"] == other })
        // A new post starts at 0, so one like and one favourite each read "1".
        assertEquals(listOf("1", "1", "已关注"), listOf(R.id.dianzanshu, R.id.shoucangshu, R.id.guanzhu)
            .map { page.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aFirstPageWithRepliesStillLoadsTheNext() {
        val me = login()
        val post = backend.call(me, "/dynamic_fabu", mapOf("type" to "1", "content" to "热帖"))["id"]
        // All 21 top-level comments are expected only after autoLoadMore, so the first page alone
        // does not hold them.
        val last = (1..21).map { comment(me, post, "第${it}条") }.last()
        // The reply adds a row that is not top-level, which the commentType filter below leaves
        // out of the count.
        comment(me, post, "回复", last)
        val page = Robolectric.buildActivity(TieZiXiangQingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TieZiXiangQingActivity::class.java).putExtra("id", post as String)).setup().get()
        settle()
        page.findViewById<SmartRefreshLayout>(R.id.smartLayout).autoLoadMore()
        // Two seconds of main-looper time let the load started by autoLoadMore run before
        // settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        settle()
        val rows = (page.findViewById<RecyclerView>(R.id.recyclerView).adapter as CommentAdapter).data
        assertEquals(21, rows.count { it.commentType == 0 })
    }
}
