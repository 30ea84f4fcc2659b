/*
 * Opens UserInfoActivity by the id extra for three cases: another user, the logged-in user, and a
 * user with closed lists. Profiles, posts and follows are made through the backend beforehand.
 * menu() taps gengduo and then a row of the latest dialog's rvContent, and pickBackground() goes
 * through the background chooser to the gallery. Checks read view texts, adapter data, the
 * backend's tables and the intents the app started.
 */
package com.dortanex.yzkj.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.UserDongTaiAdapter
import com.dortanex.yzkj.adapter.UserZiliaoAdapter
import com.dortanex.yzkj.widge.FlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest : AppTest() {
    private fun open(id: String): UserInfoActivity = Robolectric.buildActivity(UserInfoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), UserInfoActivity::class.java).putExtra("id", id)).setup().get().also { settle() }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * The positions used are 1 for the card share, 2 for the report and 3 for the blacklist
     * toggle.
     */
    private fun menu(a: Activity, position: Int) {
        a.findViewById<View>(R.id.gengduo).performClick()
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvContent), position)
    }

    /** 修改背景 → "从相册中选取" → the system gallery hands back one picture; waits for compression and upload. */
    private fun pickBackground(a: UserInfoActivity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        a.findViewById<View>(R.id.xiugaibeijing).performClick()
        resetPickerClock()
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvContent), 1)
        pickFromGallery(a)
    }


    @Test
    fun otherProfileShowsHerDetailsAndPostsAndFollowsHer() {
        val me = newUser("看客甲")
        // Extra pairs become profile fields; zhenrenrenzhengState "2" is set so that ivzhenren
        // shows below.
        val her = newUser("苏小雨", "shengao" to "165", "tizhong" to "48", "quanling" to "2年", "zhenrenrenzhengState" to "2")
        backend.call(her, "/update_member_biaoqian", mapOf("infos" to listOf(mapOf("id" to "101"), mapOf("id" to "201"), mapOf("id" to "301"))))
        backend.call(her, "/update_member_jiaoyoumudi", mapOf("infos" to listOf(mapOf("id" to "1"), mapOf("id" to "2"))))
        backend.call(her, "/xiangce_save", mapOf("type" to "2", "infos" to listOf(mapOf("img" to "/static/a1.png"), mapOf("img" to "/static/a2.png"))))
        backend.call(her, "/dynamic_fabu", mapOf("type" to "1", "content" to "周末去爬山"))
        backend.call(her, "/dynamic_fabu", mapOf("type" to "1", "content" to "新开的咖啡店不错"))
        logIn(me)

        val a = open(her)
        assertEquals("苏小雨", text(a, R.id.tvname))
        assertEquals("在线·杭州市", text(a, R.id.dingwei))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ivzhenren).visibility)
        // Tag ids 101, 201 and 301 come back as these three names, in the order they were saved.
        assertEquals(listOf("温柔", "旅行", "迟到"), texts(a.findViewById<FlowLayout>(R.id.flbiaoqian)))
        // The album saved with two pictures gives two items.
        assertEquals(2, a.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        val details = (a.findViewById<RecyclerView>(R.id.ziliaorecyclerView).adapter as UserZiliaoAdapter).data.map { it.name }
        // The details come in this order: height, weight, city, both goals joined with "、", then
        // quanling.
        assertEquals(listOf("165", "48", "杭州市", "找对象、交朋友", "2年"), details)
        val posts = (a.findViewById<RecyclerView>(R.id.recyclerView2).adapter as UserDongTaiAdapter).data.map { it.content }
        // Posts are listed newest first.
        assertEquals(listOf("新开的咖啡店不错", "周末去爬山"), posts)
        assertEquals("2", text(a, R.id.dongtaishu))
        assertEquals("关注", text(a, R.id.tvguanzhu))

        a.findViewById<View>(R.id.guanzhulay).performClick()
        settle()
        assertTrue(backend.table("follows").any { it["from"] == me && it["to"] == her })
        assertEquals("已关注", text(a, R.id.tvguanzhu))
        // Following makes the button read "已关注" and sets her fan count to 1.
        assertEquals("1", text(a, R.id.fensishu))
    }

    @Test
    fun moreMenuBlacklistsAfterConfirmRecommendsAndReports() {
        val me = newUser("看客乙")
        val him = newUser("阿凯", "sex" to "1")
        logIn(me)
        val a = open(him)

        menu(a, 3)
        // The first tap, on a user not yet blocked, asks in tvTitle.
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("确定拉黑用户？", confirm.findViewById<TextView>(R.id.tvTitle).text.toString())
        confirm.findViewById<View>(R.id.tvAgree).performClick()
        settle()
        assertTrue(backend.table("blacks").any { it["from"] == me && it["to"] == him })
        // The held bean is updated to isblack "1", so the next menu tap offers removal instead.
        assertEquals("1", a.mBean?.isblack)

        menu(a, 3)
        val remove = ShadowDialog.getLatestDialog()
        // Removal asks in tvContent, a different dialog from the blocking one.
        assertEquals("确定要移出黑名单吗？", remove.findViewById<TextView>(R.id.tvContent).text.toString())
        remove.findViewById<View>(R.id.tvAgree).performClick()
        settle()
        assertTrue(backend.table("blacks").none { it["from"] == me && it["to"] == him })

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // This drops intents left from earlier steps, so each read below is the intent of the tap
        // that follows.
        app.clearNextStartedActivities()
        menu(a, 1)
        val card = app.nextStartedActivity
        assertEquals(FenxiangHaoyouActivity::class.java.name, card.component?.className)
        assertEquals("mingpian", card.getStringExtra("fromPage"))
        // The card's JSON extra carries the user's uid.
        assertTrue(card.getStringExtra("json")!!.contains("\"uid\":\"$him\""))
        menu(a, 2)
        val report = app.nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component?.className)
        // type "1" reports a user, whereas a post is reported with "2".
        assertEquals(listOf(him, "1"), listOf(report.getStringExtra("id"), report.getStringExtra("type")))
    }

    @Test
    fun ownProfileUploadsANewBackground() {
        val me = newUser("换背景的人")
        logIn(me)
        val a = open(me)
        // On one's own profile, bierenlay is hidden and xiugaibeijing is shown.
        assertEquals(View.GONE, a.findViewById<View>(R.id.bierenlay).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.xiugaibeijing).visibility)

        pickBackground(a)

        val url = backend.table("users").first { it["id"] == me }["beijingimg"] as String
        // The chosen picture is uploaded through uploadFile, and the stored beijingimg points
        // under the backend's /files/.
        assertTrue(url.startsWith(backend.url() + "/files/"))
        assertTrue(backend.table("requests").any { it["path"] == "uploadFile" })
    }

    @Test
    fun privateFansAndFollowsAndAnEmptyPostListOnlyTellWhy() {
        val me = newUser("看客丙")
        // Setting both visibility fields to "0" closes her fans and follows lists.
        val her = newUser("不公开的她", "isotherlookmyfensi" to "0", "isotherlookmyguanzhu" to "0")
        val open = newUser("公开的她")
        logIn(me)
        val a = open(her)
        // fensisuo marks the closed fans list.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.fensisuo).visibility)
        a.findViewById<View>(R.id.fensilay).performClick()
        assertEquals("对方已设置隐私", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.dongtailay).performClick()
        // With no posts, the posts entry only toasts.
        assertEquals("对方还未发布动态", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.taguanzhulay).performClick()
        assertEquals("对方已设置隐私", ShadowToast.getTextOfLatestToast())

        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        shadowApp.clearNextStartedActivities()
        // For a user with default settings, the fans row opens TadeGuanzhuFensiActivity with
        // fromPage "fensi" and her id.
        open(open).findViewById<View>(R.id.fensilay).performClick()
        val fans = shadowApp.nextStartedActivity
        assertEquals(TadeGuanzhuFensiActivity::class.java.name, fans.component?.className)
        assertEquals(listOf("fensi", open), listOf(fans.getStringExtra("fromPage"), fans.getStringExtra("id")))
    }
}
