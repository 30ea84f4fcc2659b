/*
 * Tests ShequFragment, the community tab of MainActivity, and its child pages. openCommunity
 * builds MainActivity, switches to the tab and returns the single ShequFragment. posts reads an
 * adapter's item list, and pickMenu taps a row of the newest bottom dialog. The tests cover the
 * recommended page (topic pager, feed without text posts, liking) and a category page (its own
 * topics, delete after confirm, report for others' posts). They also cover a like and a delete
 * answered after a refresh, which must change only the posts they were made for.
 */
package com.dortanex.yzkj.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.HuatiXiangQingActivity
import com.dortanex.yzkj.activity.ReportActivity
import com.dortanex.yzkj.bean.CommonDataListBean.CommonBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The community tab of MainActivity with its recommended, latest, following and category pages. */
@RunWith(RobolectricTestRunner::class)
class ShequFragmentTest : AppTest() {

    private fun openCommunity(): ShequFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.findViewById<View>(R.id.shequlayout).performClick()
        settle()
        // single() fails if the tab ever holds more than one ShequFragment.
        return main.supportFragmentManager.fragments.filterIsInstance<ShequFragment>().single()
    }

    @Suppress("UNCHECKED_CAST")
    private fun posts(list: RecyclerView) = (list.adapter as BaseQuickAdapter<CommonBean, *>).data

    /** Taps row [index] of the latest bottom dialog (BottomDialogHolder). */
    private fun pickMenu(index: Int) {
        // Always takes the newest dialog, so it must run right after the menu has opened.
        val menu = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvContent)
        row(menu, index).performClick()
        settle()
    }

    @Test
    fun recommendedFeedShowsTopicPagesAndPicturePostsAndLikesOne() {
        val me = login(mapOf("phone" to "13900001601"))
        val other = backend.addUser(mapOf("phone" to "13900001602", "nickname" to "小图"))
        val url = backend.url()
        // The picture post carries two image URLs joined by "|" and belongs to topic 21.
        val post = backend.call(other, "/dynamic_fabu", mapOf("type" to "2", "content" to "两张图",
            "imgs" to "$url/static/a.png|$url/static/b.png", "huati2id" to "21"))["id"]
        // A text-only post (type "1") that the recommended feed must leave out.
        backend.call(other, "/dynamic_fabu", mapOf("type" to "1", "content" to "只有字"))

        val page = openCommunity().childFragmentManager.fragments.filterIsInstance<SheQuTuijianFragment>().single().requireView()
        // six level-2 topics, four to a page
        assertEquals(2, page.findViewById<ViewGroup>(R.id.llPointLayout).childCount)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView1)
        val shown = posts(list)
        // The feed shows at most 10 items and every non-text post in the backend, so the expected
        // size is the smaller of the two.
        assertEquals(minOf(10, backend.table("posts").count { it["type"] != "1" }), shown.size)
        assertFalse(shown.any { it.type == "1" })
        // The post just created leads the feed.
        assertEquals(post, shown[0].id)
        assertEquals("两张图", row(list, 0).findViewById<TextView>(R.id.tvtiel).text.toString())

        // On this row ivguanzhu is the like control. The tap must record a like from me to the
        // post and set the row's kanguo count to "1".
        row(list, 0).findViewById<View>(R.id.ivguanzhu).performClick()
        settle()
        assertTrue(backend.table("likes").any { it["from"] == me && it["to"] == post })
        assertEquals("1", row(list, 0).findViewById<TextView>(R.id.kanguo).text.toString())

        val topics = page.findViewById<ViewPager>(R.id.viewPager)
        // getItem(0) is the first topic page. Its row 1 must open topic id "12".
        val firstTopic = (topics.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(0).requireView()
        row(firstTopic.findViewById(R.id.recyclerView), 1).performClick()
        assertEquals("12", next(HuatiXiangQingActivity::class.java).intent.getStringExtra("id"))
    }

    @Test
    fun categoryPageShowsItsTopicsAndDeletesOwnPostOnlyAfterConfirm() {
        val me = login(mapOf("phone" to "13900001611"))
        val other = backend.addUser(mapOf("phone" to "13900001612", "nickname" to "别人"))
        val mine = backend.call(me, "/dynamic_fabu", mapOf("type" to "1", "content" to "我的脱单心得", "huati2id" to "11"))["id"]
        val theirs = backend.call(other, "/dynamic_fabu", mapOf("type" to "1", "content" to "别人的日常", "huati2id" to "12"))["id"]

        val shequ = openCommunity()
        shequ.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 3 // 推荐 最新 关注 脱单
        settle()
        // Category pages are told apart by their id argument; id "1" is the page selected at index
        // 3.
        val page = shequ.childFragmentManager.fragments.filterIsInstance<SheQuClassFragment>()
            .single { it.arguments?.getString("id") == "1" }.requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.huotilayout).visibility)
        // A single indicator dot, because this category's topics fit on one page.
        assertEquals(1, page.findViewById<ViewGroup>(R.id.llPointLayout).childCount)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView1)
        // Both posts are shown with the other user's newer one first. Any other posts are filtered
        // out before comparing.
        assertEquals(listOf(theirs, mine), posts(list).map { it.id }.filter { it == mine || it == theirs })

        // own post: 删除 asks first; cancel keeps it, confirm deletes it
        for (confirm in listOf(false, true)) {
            row(list, posts(list).indexOfFirst { it.id == mine }).findViewById<View>(R.id.gengduo).performClick()
            pickMenu(0)
            val ask = ShadowDialog.getLatestDialog()
            assertEquals("确定要删除吗？", ask.findViewById<TextView>(R.id.tvContent).text.toString())
            ask.findViewById<View>(if (confirm) R.id.tvAgree else R.id.tvNotAgree).performClick()
            settle()
            assertEquals(!confirm, backend.table("posts").any { it["id"] == mine })
            assertEquals(!confirm, posts(list).any { it.id == mine })
        }

        // someone else's post: 举报 opens the report screen for that post
        row(list, posts(list).indexOfFirst { it.id == theirs }).findViewById<View>(R.id.gengduo).performClick()
        // For another user's post, menu item 0 is 举报. The report intent must carry that post's id
        // and type "2".
        pickMenu(0)
        val report = next(ReportActivity::class.java).intent
        assertEquals(listOf(theirs, "2"), listOf(report.getStringExtra("id"), report.getStringExtra("type")))
    }

    @Test
    fun aLikeAndADeleteAnsweredAfterARefreshTouchOnlyTheirOwnPosts() {
        val me = login(mapOf("phone" to "13900001621"))
        val other = backend.addUser(mapOf("phone" to "13900001622", "nickname" to "别人二"))
        val mine = backend.call(me, "/dynamic_fabu", mapOf("type" to "1", "content" to "要删的", "huati2id" to "11"))["id"]
        val theirs = backend.call(other, "/dynamic_fabu", mapOf("type" to "1", "content" to "要赞的", "huati2id" to "12"))["id"]
        val shequ = openCommunity()
        shequ.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 3
        settle()
        val page = shequ.childFragmentManager.fragments.filterIsInstance<SheQuClassFragment>()
            .single { it.arguments?.getString("id") == "1" }.requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView1)

        // the like and the delete wait at the backend while the user pulls to refresh and a new post arrives
        val newer = synchronized(backend) {
            row(list, posts(list).indexOfFirst { it.id == theirs }).findViewById<View>(R.id.dianzantu).performClick()
            row(list, posts(list).indexOfFirst { it.id == mine }).findViewById<View>(R.id.gengduo).performClick()
            row(ShadowDialog.getLatestDialog().findViewById(R.id.rvContent), 0).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAgree).performClick()
            page.findViewById<SmartRefreshLayout>(R.id.smartLayout).autoRefresh()
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            backend.call(other, "/dynamic_fabu", mapOf("type" to "1", "content" to "新来的", "huati2id" to "12"))["id"]
        }
        settle()
        // After the answers, the refreshed list holds newer and then theirs, and mine is gone.
        assertEquals(listOf(newer, theirs), posts(list).map { it.id }.filter { it == newer || it == theirs || it == mine })
        // Only theirs may be liked. The late like answer must not mark whichever post now sits at
        // the tapped position.
        assertTrue(posts(list).none { it.id != theirs && it.isdianzan == "1" })
    }
}
