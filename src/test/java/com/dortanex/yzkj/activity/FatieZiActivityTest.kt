/*
 * Drives the post-publishing screen for its three kinds: "tupian" pictures, "shipin" video and
 * "wenzi" text. Each test builds the screen with the extras the publish flow passes, declines the
 * location dialog that appears on open, and reads what reached the backend's posts table. Picture
 * posts must get every picked image into lubanFileList before publishing and send one url per
 * picture. A video post goes out even without a cover frame, and text posts carry the picked topic
 * and a mentioned mutual follower. Empty input or missing media is refused with a toast and no new
 * post.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.NoResultBean
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Publishing a post (FatieZiActivity as FabuLeixingDialogFragment opens it) and picking its topic. */
@RunWith(RobolectricTestRunner::class)
class FatieZiActivityTest : AppTest() {

    /**
     * The topic extras are always empty, so any topic comes from picking one on the page. images
     * defaults to null and video to the empty string, which is how a text post is opened.
     */
    private fun open(type: String, images: ArrayList<LocalMedia>? = null, video: String = "") = Robolectric.buildActivity(FatieZiActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), FatieZiActivity::class.java).putExtra("type", type)
            .putExtra("huati2id", "").putExtra("huatiname", "").putExtra("videoPath", video).putParcelableArrayListExtra("tupianresult", images))
        .setup().get().also { settle() }

    @Test
    fun imagePostUploadsEachPictureAndJoinsTheirUrls() {
        val me = login()
        val pictures = (1..2).map { n -> LocalMedia().apply { realPath = picture("p$n.png").path } }
        val page = open("tupian", ArrayList(pictures))
        // tvNotAgree on the dialog shown at open is pressed before any publishing, so no location
        // is taken.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNotAgree).performClick()
        // Compression runs in the background, so the test waits for one entry per picked picture
        // before typing and publishing.
        waitFor { page.lubanFileList.size == 2 }
        page.findViewById<EditText>(R.id.edtconent).setText("两张照片")
        page.findViewById<View>(R.id.fabu).performClick()
        // The wait keys on this post's content, so an older post in the shared table is not taken
        // for this one.
        waitFor { backend.table("posts").lastOrNull()?.get("content") == "两张照片" }
        val post = backend.table("posts").last()
        // The expected type differs by kind: "1" for text, "2" for pictures and "3" for video, as
        // the three publish tests assert.
        assertEquals(listOf(me, "2", 2), listOf(post["uid"], post["type"], (post["imgs"] as List<*>).size))
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun secondPickBeforeTheFirstIsCompressedKeepsEachPictureOnce() {
        login()
        val page = open("tupian")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNotAgree).performClick()
        // Two picks come straight after one another, so the second arrives while the first may
        // still be compressing.
        page.settupian(arrayListOf(LocalMedia().apply { realPath = picture("a.png").path }))
        page.settupian(arrayListOf(LocalMedia().apply { realPath = picture("b.png").path }))
        waitFor { page.lubanFileList.size >= 2 }
        // After the count first reaches 2, the sleep and settle give a late duplicate time to
        // land, so an exact count of 2 shows each picture is kept once.
        Thread.sleep(300)
        settle()
        assertEquals(2, page.lubanFileList.size)
    }

    @Test
    fun videoWithoutACoverFrameIsStillPublished() {
        val me = login()
        val page = open("shipin", video = picture("v.mp4").path) // no frame can be taken from it
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNotAgree).performClick()
        page.findViewById<EditText>(R.id.edtconent).setText("一段视频")
        page.findViewById<View>(R.id.fabu).performClick()
        waitFor { backend.table("posts").lastOrNull()?.get("content") == "一段视频" }
        // videoimg is expected as the empty string, so publishing goes on with no cover.
        assertEquals(listOf(me, "3", ""), backend.table("posts").last().let { listOf(it["uid"], it["type"], it["videoimg"]) })
    }

    @Test
    fun textPostWithPickedTopicAndMentionedFriend() {
        val me = login(mapOf("phone" to "13900001901"))
        val friend = backend.addUser(mapOf("phone" to "13900001902", "nickname" to "好友"))
        backend.call(me, "/guanzhu_member", mapOf("uid" to friend))
        backend.call(friend, "/guanzhu_member", mapOf("uid" to me))
        // currentLoginUser is a static that the screen reads, so it is set directly to give the
        // location label this city; later tests replace it again.
        MainActivity.currentLoginUser = NoResultBean().apply { city = "宁波市" }

        val page = open("wenzi")
        // location declined: the label shows the user's own city
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNotAgree).performClick()
        assertEquals("宁波市", page.findViewById<TextView>(R.id.dingwei).text.toString())

        page.findViewById<View>(R.id.tianjaihuati).performClick()
        // next returns the topic picker the tap launched.
        val topics = next(HuaTiListActivity::class.java)
        val list = topics.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 2 is expected to be topic "21", shown as "#美食" and saved as huati2id.
        row(list, 2).performClick() // 11 12 21 22 …
        settle()
        // Picking finishes the picker and writes the topic name back onto the tianjaihuati label.
        assertTrue(topics.isFinishing)
        assertEquals("#美食", page.findViewById<TextView>(R.id.tianjaihuati).text.toString())

        // The two follow calls above make friend a mutual follower, and row 0 of the mention list
        // is expected to be friend, as aite then shows.
        row(page.findViewById(R.id.atrecyclerView), 0).performClick()
        page.findViewById<EditText>(R.id.edtconent).setText("今天吃火锅")
        page.findViewById<View>(R.id.fabu).performClick()
        settle()
        val post = backend.table("posts").last()
        assertEquals(listOf(me, "1", "今天吃火锅", "21", listOf(friend)),
            listOf(post["uid"], post["type"], post["content"], post["huati2id"], post["aite"]))
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        // A successful post also finishes the page.
        assertTrue(page.isFinishing)
    }

    @Test
    fun emptyTextNoVideoAndVipControlsShowTheirMessages() {
        login(mapOf("phone" to "13900001911"))
        // isvip "0" makes the VIP-only control refuse with the dialog and leave vipswitch
        // unchecked.
        MainActivity.currentLoginUser = NoResultBean().apply { isvip = "0" }
        val posts = backend.table("posts").size

        val text = open("wenzi")
        text.findViewById<View>(R.id.fabu).performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        text.findViewById<View>(R.id.vipkejianlay).performClick()
        assertEquals("需要开通会员后，才能享有此功能",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text.toString())
        assertFalse(text.findViewById<android.widget.CompoundButton>(R.id.vipswitch).isChecked)

        // The video and picture pages with no media each refuse with their own toast. The table
        // size is compared last to show that none of the three taps posted.
        open("shipin").findViewById<View>(R.id.fabu).performClick()
        assertEquals("请上传视频", ShadowToast.getTextOfLatestToast())
        open("tupian").findViewById<View>(R.id.fabu).performClick()
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast())
        settle()
        assertEquals(posts, backend.table("posts").size)
    }
}
