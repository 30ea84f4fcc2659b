/*
 * Exercises the video viewer against the backend, opening it with the post id as the "id" extra
 * and finding the single VideoListFra inside it. The first test posts a video by another user,
 * then follows, likes and comments from row 0, and checks both the backend tables and that row's
 * counters. The second fills the video with 51 comments and one reply, then pulls the comment
 * sheet up and checks that every top-level comment ends up in the adapter. Dialogs opened from the
 * row are reached by walking down from VideoListFra through the child fragment managers.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.CommentAdapter
import com.dortanex.yzkj.fragment.SendCommentDialog
import com.dortanex.yzkj.fragment.VideoCommentDialogFramengt
import com.dortanex.yzkj.fragment.VideoListFra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.concurrent.TimeUnit
import java.time.Duration

/** The video viewer: follow the author, like, and comment through its comment sheet. */
@RunWith(RobolectricTestRunner::class)
class VideoListActivityTest : AppTest() {

    /**
     * Returns the fragment itself and then, depth first, every fragment nested under it through
     * child fragment managers. The comment sheet and the input dialog are looked up under
     * VideoListFra this way.
     */
    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }

    @Test
    fun followLikeAndCommentReachTheBackendAndTheScreen() {
        val me = login(mapOf("phone" to "13900002101"))
        val author = backend.addUser(mapOf("phone" to "13900002102", "nickname" to "拍客"))
        val url = backend.url()
        // The post id comes from the backend's answer and is passed to the screen unchanged.
        val video = backend.call(author, "/dynamic_fabu", mapOf("type" to "3", "content" to "海边日落",
            "video" to "$url/static/v.mp4", "videoimg" to "$url/static/v.png"))["id"] as String

        val controller = Robolectric.buildActivity(VideoListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VideoListActivity::class.java).putExtra("id", video)).setup()
        settle()
        // turning the phone keeps one video page
        val page = controller.recreate().get()
        settle()
        // single() fails the test if the recreate leaves a second VideoListFra behind.
        val fra = page.supportFragmentManager.fragments.filterIsInstance<VideoListFra>().single()
        val list = fra.requireView().findViewById<RecyclerView>(R.id.videoList)
        // The follow button shows before following and must be gone after the click.
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.attention).visibility)

        row(list, 0).findViewById<View>(R.id.attention).performClick()
        settle()
        // The follow must land in the backend as a row from me to the author.
        assertTrue(backend.table("follows").any { it["from"] == me && it["to"] == author })
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.attention).visibility)

        row(list, 0).findViewById<View>(R.id.llLikeLayout).performClick()
        settle()
        assertTrue(backend.table("likes").any { it["from"] == me && it["to"] == video })
        // The video was just posted, so one like must read "1".
        assertEquals("1", row(list, 0).findViewById<TextView>(R.id.tvLikeNum).text.toString())

        row(list, 0).findViewById<View>(R.id.llCommentLayout).performClick()
        settle()
        // single() also fails if the click opened the sheet twice.
        val sheet = all(fra).filterIsInstance<VideoCommentDialogFramengt>().single()
        sheet.requireView().findViewById<View>(R.id.tvComment).performClick()
        // The input dialog is expected only after 300 ms of main-looper time, not right after the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val input = all(fra).filterIsInstance<SendCommentDialog>().single().requireView()
        input.findViewById<EditText>(R.id.edtzhitiao).setText("真美")
        input.findViewById<View>(R.id.fasong).performClick()
        settle()
        // The comment must be stored for this video and this user, and the row's comment counter
        // must move from 0 to 1 without reopening the screen.
        assertTrue(backend.table("comments").any { it["postId"] == video && it["uid"] == me && it["content"] == "真美" })
        assertEquals("1", row(list, 0).findViewById<TextView>(R.id.tvCommentNum).text.toString())
    }

    @Test
    fun theCommentSheetPullsUpUntilEveryCommentIsShown() {
        val me = login()
        val url = backend.url()
        val video = backend.call(me, "/dynamic_fabu", mapOf("type" to "3", "content" to "很多评论",
            "video" to "$url/static/v.mp4", "videoimg" to "$url/static/v.png"))["id"] as String
        // All comments are stored before the screen opens, so its first load already sees them.
        repeat(51) { backend.call(me, "/dynamic_pinglun", mapOf("id" to video, "content" to "评论$it")) }
        val newest = backend.table("comments").last()["id"]
        // The reply points at the newest comment through "pinlunid", so it is not a 52nd top-level
        // comment.
        backend.call(me, "/dynamic_pinglun", mapOf("id" to video, "content" to "回复", "pinlunid" to newest))

        val page = Robolectric.buildActivity(VideoListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VideoListActivity::class.java).putExtra("id", video)).setup().get()
        settle()
        val fra = page.supportFragmentManager.fragments.filterIsInstance<VideoListFra>().single()
        row(fra.requireView().findViewById(R.id.videoList), 0).findViewById<View>(R.id.llCommentLayout).performClick()
        settle()
        val sheet = all(fra).filterIsInstance<VideoCommentDialogFramengt>().single().requireView()
        // 50 comments and the summary row of the one with a reply on the first page, 51 comments in all
        sheet.findViewById<SmartRefreshLayout>(R.id.smartLayout).autoLoadMore()
        // Two seconds of main-looper time let the load-more finish before counting.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        settle()
        // Counting rows with commentType 0 must give exactly 51, so the second page neither
        // repeats nor drops a comment from the first.
        assertEquals(51, (sheet.findViewById<RecyclerView>(R.id.commentList).adapter as CommentAdapter).data.count { it.commentType == 0 })
    }
}
