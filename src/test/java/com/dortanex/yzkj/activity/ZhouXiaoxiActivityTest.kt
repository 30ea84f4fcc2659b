/*
 * Seeds the assistant inbox with four messages through backend.deliver: a topic, a post flagged as
 * deleted, a real video post created with dynamic_fabu, and an H5 link. The list must show them
 * newest first. Each tap must start the activity for its type with the id or url as an extra, or
 * toast that the post was deleted. Afterwards every message is "1" in the inbox table, and the
 * assistant's unread num from message_list_show is 0.
 */
package com.dortanex.yzkj.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ZhouXiaoxiActivityTest : AppTest() {
    @Before
    fun setUp() {
        MMKVUtils.setPrivacyready(true)
    }

    /** The assistant's messages; a tap marks it read and opens topic / video / H5, or says the post is gone. */
    @Test
    fun tapsMarkReadAndOpenWhatEachTypeNames() {
        val me = login()
        // The video must be a real post so its id can be matched in the VideoListActivity extra.
        // It is posted with type "3", the same value the clip message carries as dynamicType.
        val video = backend.call(me, "dynamic_fabu", mapOf("type" to "3", "video" to "/static/v.mp4", "content" to "跑步"))["id"] as String
        val topic = backend.deliver(me, "xiaozhushou", mapOf("title" to "新话题上线", "type" to "1", "huatiId" to "11"))
        val gone = backend.deliver(me, "xiaozhushou", mapOf("title" to "你的帖子被推荐", "type" to "2", "dynamicId" to "1", "dynamicDelflag" to "1"))
        val clip = backend.deliver(me, "xiaozhushou", mapOf("title" to "你的视频上热门", "type" to "2", "dynamicId" to video, "dynamicType" to "3"))
        val web = backend.deliver(me, "xiaozhushou", mapOf("title" to "活动公告", "type" to "3", "h5url" to "https://app.example/h5/act"))

        val screen = Robolectric.buildActivity(ZhouXiaoxiActivity::class.java).setup().get()
        settle()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows appear in reverse delivery order, so row 3 is the topic and row 0 is the H5
        // message.
        assertEquals(listOf("活动公告", "你的视频上热门", "你的帖子被推荐", "新话题上线"),
            (0 until 4).map { row(list, it).findViewById<TextView>(R.id.zhoushouxiaoxititle).text.toString() })

        row(list, 3).performClick()
        started()!!.let { assertEquals(HuatiXiangQingActivity::class.java.name, it.component?.className); assertEquals("11", it.getStringExtra("id")) }
        row(list, 2).performClick()
        // Because dynamicDelflag is "1", the tap only toasts, and the null from started() confirms
        // that nothing opened.
        assertEquals("该帖子已被删除", ShadowToast.getTextOfLatestToast())
        assertNull(started())
        row(list, 1).performClick()
        started()!!.let { assertEquals(VideoListActivity::class.java.name, it.component?.className); assertEquals(video, it.getStringExtra("id")) }
        row(list, 0).performClick()
        started()!!.let { assertEquals(H5Activity::class.java.name, it.component?.className); assertEquals("https://app.example/h5/act", it.getStringExtra("url")) }
        // Settles after the last tap so every mark-read call has reached the backend before the
        // inbox table is read.
        settle()

        val read = backend.table("inbox").filter { it["state"] == "1" }.map { it["id"] }
        assertEquals(setOf(topic, gone, clip, web), read.toSet())
        assertEquals(0, (backend.call(me, "message_list_show", mapOf("id" to "1"))["xiaozhushou"] as Map<*, *>)["num"])
    }
}
