/*
 * Publishes picture and video posts under topics "11" and "21", logs in, and opens
 * TuodanJiaochengActivity from the recommend fragment's tuodanjiaocheng button. It checks the
 * dynamic_page request, the grid's order and contents, which screen each post type opens, and that
 * rebinding a row to a post without a cover clears the image. The grid is read from its laid-out
 * children, so only rows on screen are compared.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.TuodanTieziAdapter
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.fragment.TuiJianFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TuodanJiaochengActivityTest : AppTest() {
    @Test
    fun tutorialPostsOfTheConfiguredTopic() {
        val author = backend.addUser(mapOf("phone" to phone(), "nickname" to "教程作者", "sex" to "2"))
        val pic = backend.call(author, "/dynamic_fabu", mapOf("type" to "2", "content" to "约会穿搭指南", "imgs" to "${backend.url()}/static/a.png", "huati2id" to "11"))["id"]
        val video = backend.call(author, "/dynamic_fabu", mapOf("type" to "3", "content" to "聊天开场白", "video" to "${backend.url()}/static/v.mp4",
            "videoimg" to "${backend.url()}/static/v.png", "huati2id" to "11"))["id"]
        backend.call(author, "/dynamic_fabu", mapOf("type" to "2", "content" to "别的话题", "imgs" to "${backend.url()}/static/b.png", "huati2id" to "21"))
        login(mapOf("nickname" to "想脱单", "sex" to "1"))
        val main = startMain()
        homePage<TuiJianFragment>(main).requireView().findViewById<View>(R.id.tuodanjiaocheng).performClick()
        val screen = next(TuodanJiaochengActivity::class.java)

        // topic "11" is a level-2 topic (tuidanjiaochengHuatiLevel "2"); text posts are left out
        val body = lastBody("dynamic_page")
        // The request carries pageNo 1, pageSize 20 and iswenzitie "0". The topic is read from
        // huati2id, or from huati1id when that key is missing.
        assertEquals(listOf("1", "20", "0", "11"), listOf(body["pageNo"], body["pageSize"], body["iswenzitie"], body["huati2id"] ?: body["huati1id"]))
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val shown = (0 until grid.childCount).map { texts(grid.getChildAt(it)) }
        // The grid is newest first: the video was published after the picture post.
        assertEquals(listOf("聊天开场白", "约会穿搭指南"), shown.take(2).map { it[0] })
        // The topic "21" post shows in no row.
        assertTrue(shown.none { "别的话题" in it })

        // Row 0, the type 3 video post, opens VideoListActivity; row 1, type 2, opens
        // TieZiXiangQingActivity.
        clickRow(grid, 0)
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.let {
            assertEquals(VideoListActivity::class.java.name, it.component!!.className)
            assertEquals(video, it.getStringExtra("id"))
        }
        clickRow(grid, 1)
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.let {
            assertEquals(TieZiXiangQingActivity::class.java.name, it.component!!.className)
            assertEquals(pic, it.getStringExtra("id"))
        }

        // a row that showed a cover, recycled for a post without one, shows no cover
        val cover = row(grid, 0).findViewById<ImageView>(R.id.ivfengmian)
        // The cover loads asynchronously, and waiting until it is set is what makes the null below
        // a real change.
        waitFor { cover.drawable != null }
        val adapter = grid.adapter as TuodanTieziAdapter
        // The new item has no imgs, videoimg or video, so rebinding the same holder must drop the
        // old drawable.
        adapter.data[0] = CommonDataListBean.CommonBean().apply { type = "2"; content = "还没配图" }
        adapter.onBindViewHolder(grid.findViewHolderForAdapterPosition(0) as BaseViewHolder, 0)
        assertNull(cover.drawable)
    }
}
