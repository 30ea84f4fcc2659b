/*
 * Follows anquantongzhi notices from the messages tab into AnQuantongzhiActivity. It checks where
 * a tap on each row goes, by notice type, and that the tap marks that inbox entry read. The
 * notices are delivered as types 7, 5, 2 and listed as 2, 5, 7, so row 0 is the newest. After a
 * zhenrenrenzheng_save call and an UpdateUserInfo post, row 0 must only show a toast and start
 * nothing.
 */
package com.dortanex.yzkj.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.UpdateUserInfo
import com.dortanex.yzkj.fragment.MsgFragment
import com.dortanex.yzkj.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AnQuantongzhiActivityTest : AppTest() {
    @Before
    fun setUp() {
        MMKVUtils.setPrivacyready(true)
    }

    /** From the messages tab: a tap marks read; type 2 verification (or "审核中"), 5 album, 7 post via /dynamic_details. */
    @Test
    fun tapsMarkReadAndOpenVerificationAlbumOrPost() {
        val me = login()
        // A real post is created first so that the type 7 notice can carry its id in fid; that id
        // must come back as the id extra.
        val post = backend.call(me, "dynamic_fabu", mapOf("type" to "1", "content" to "周末去爬山"))["id"] as String
        backend.deliver(me, "anquantongzhi", mapOf("title" to "你的帖子被举报", "type" to "7", "fid" to post))
        backend.deliver(me, "anquantongzhi", mapOf("title" to "相册照片未通过", "type" to "5"))
        backend.deliver(me, "anquantongzhi", mapOf("title" to "请完成真人认证", "type" to "2"))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.findViewById<View>(R.id.xiaoxilayout).performClick()
        settle()
        main.supportFragmentManager.fragments.first { it is MsgFragment }.requireView().findViewById<View>(R.id.anquantongzhi).performClick()
        val screen = next(AnQuantongzhiActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // All three delivered notices are listed.
        assertEquals(3, list.adapter!!.itemCount)

        row(list, 0).performClick()
        assertEquals(ZhenRenRengzhengActivity1::class.java.name, started()?.component?.className)
        row(list, 1).performClick()
        assertEquals(WodeXiangceActivity::class.java.name, started()?.component?.className)
        row(list, 2).performClick()
        // settle() runs before this check because, for the post row, the activity starts only
        // after the request completes.
        settle()
        started()!!.let { assertEquals(TieZiXiangQingActivity::class.java.name, it.component?.className); assertEquals(post, it.getStringExtra("id")) }
        // Every inbox entry addressed to this user has state 1 after one tap each.
        assertEquals(listOf("1", "1", "1"), backend.table("inbox").filter { it["to"] == me }.map { it["state"] })

        // once the verification is under review (and MainActivity has reloaded the user) the notice only says so
        backend.call(me, "zhenrenrenzheng_save", mapOf("video" to "/static/v.mp4"))
        EventBus.getDefault().post(UpdateUserInfo())
        settle()
        row(list, 0).performClick()
        assertEquals("审核中", ShadowToast.getTextOfLatestToast())
        // Checks that this tap queued no activity and produced only the toast.
        assertNull(started())
    }
}
