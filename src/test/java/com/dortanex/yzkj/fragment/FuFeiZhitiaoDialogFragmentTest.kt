/*
 * Covers the paid note sent from a profile when the user has no free notes left (xiaozhitiao 0).
 * paidNote logs in, opens UserInfoActivity for the other user, taps xaiozhitiao to show
 * FuFeiZhitiaoDialogFragment, fills in the text and clears the launch queue. The tests cover three
 * cases. A paid send charges 10 aidou and opens the C2C chat. A send that fails over IM is retried
 * without a second charge. A short balance leads to the recharge dialog, and xianbufa then leads
 * to HuodeZhitiaoDialogFragment.
 */
package com.dortanex.yzkj.fragment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.BuyAiDouActivity
import com.dortanex.yzkj.activity.HuiYuanZhongxinActivity
import com.dortanex.yzkj.activity.UserInfoActivity
import com.dortanex.yzkj.utils.AppUtil
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** When no free note is left: the paid note, code 110, and "先不发" → ways to get free notes. */
@RunWith(RobolectricTestRunner::class)
class FuFeiZhitiaoDialogFragmentTest : AppTest() {
    /**
     * The getter wraps the application again on each read, but the launch queue it exposes is the
     * same one every time.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun paidNote(me: String, her: String, text: String): Pair<UserInfoActivity, View> {
        logIn(me)
        val a = Robolectric.buildActivity(UserInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserInfoActivity::class.java).putExtra("id", her)).setup().get()
        settle()
        a.findViewById<View>(R.id.xaiozhitiao).performClick()
        settle()
        val v = (a.supportFragmentManager.findFragmentByTag("FuFeiZhitiaoDialogFragment") as FuFeiZhitiaoDialogFragment).requireView()
        v.findViewById<EditText>(R.id.edtzhitiao).setText(text)
        // This drops anything opening the profile launched, so later queue reads see only what the
        // send starts.
        app.clearNextStartedActivities()
        return a to v
    }

    @Test
    fun aPaidNoteCostsAidouThenTheChatOpens() {
        val me = newUser("付费写纸条", "xiaozhitiao" to "0", "aidou" to "100")
        val her = newUser("她一")
        val (_, v) = paidNote(me, her, "周末一起看展吗")
        // The label shows the price because the free-note count is 0.
        assertEquals("发送纸条（10爱豆）", v.findViewById<TextView>(R.id.fazhitaio).text.toString())
        v.findViewById<View>(R.id.fazhitaio).performClick()
        settle()
        assertEquals(1, backend.table("notes").count { it["from"] == me && it["to"] == her })
        // 100 − 10 = 90, stored on the user row as a string.
        assertEquals("90", backend.table("users").first { it["id"] == me }["aidou"])
        assertEquals("已发送", ShadowToast.getTextOfLatestToast())
        // takeIf gives null when the next launch is not the chat screen, so the test fails instead
        // of reading another activity's extra.
        assertEquals(her, app.nextStartedActivity.takeIf { it.component?.className == TUIC2CChatActivity::class.java.name }?.getStringExtra("chatId"))
    }

    @Test
    fun aNoteThatFailsToGoOutSaysSoAndGoesAgainWithoutANewCharge() {
        val me = newUser("断网写纸条", "xiaozhitiao" to "0", "aidou" to "100")
        val her = newUser("她三")
        val (_, v) = paidNote(me, her, "在吗")
        // Logging out of IM makes the message part of the send fail.
        V2TIMManager.getInstance().logout(null)
        v.findViewById<View>(R.id.fazhitaio).performClick()
        settle()
        // The charge was already taken: the balance is 90 after the failed try.
        assertEquals("90", backend.table("users").first { it["id"] == me }["aidou"])
        assertEquals("发送失败，请重试", ShadowToast.getTextOfLatestToast())
        // Logging back into IM lets the retry go out.
        AppUtil.txLogin()
        v.findViewById<View>(R.id.fazhitaio).performClick()
        settle()
        assertEquals(1, backend.table("notes").count { it["from"] == me && it["to"] == her })
        // Still 90 after the retry, so the second tap did not charge again. There is still exactly
        // one note.
        assertEquals("90", backend.table("users").first { it["id"] == me }["aidou"])
        assertEquals("已发送", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tooFewAidouOffersRechargeAndNotNowOffersWaysToFreeNotes() {
        // A zhenrenrenzhengState of "2" is what produces the already-verified toast later.
        val me = newUser("没爱豆的人", "xiaozhitiao" to "0", "aidou" to "5", "zhenrenrenzhengState" to "2")
        val (a, v) = paidNote(me, newUser("她二"), "在吗")
        v.findViewById<View>(R.id.fazhitaio).performClick()
        settle()
        // 5 aidou is less than the 10 a note costs, so no note was recorded.
        assertEquals(0, backend.table("notes").count { it["from"] == me })
        val recharge = ShadowDialog.getLatestDialog()
        assertEquals("爱豆不足", recharge.findViewById<TextView>(R.id.tvContent).text.toString())
        recharge.findViewById<View>(R.id.tvAgree).performClick()
        assertEquals(BuyAiDouActivity::class.java.name, app.nextStartedActivity.component?.className)

        v.findViewById<View>(R.id.xianbufa).performClick()
        settle()
        // The xianbufa tap replaced the paid dialog with this one, found by its tag.
        val help = (a.supportFragmentManager.findFragmentByTag("HuodeZhitiaoDialogFragment") as HuodeZhitiaoDialogFragment).requireView()
        assertEquals(listOf("每日免费小纸条*5", "每日免费小纸条*2"),
            listOf(help.findViewById<TextView>(R.id.huiyuanzhitiaoshu).text.toString(), help.findViewById<TextView>(R.id.zhenrenzhitiaoshu).text.toString()))
        help.findViewById<View>(R.id.zhenrenlayout).performClick()
        // An already-verified user gets only a toast here, and no screen is launched.
        assertEquals("已完成真人认证", ShadowToast.getTextOfLatestToast())
        help.findViewById<View>(R.id.kaitonglayout).performClick()
        assertEquals(HuiYuanZhongxinActivity::class.java.name, app.nextStartedActivity.component?.className)
    }
}
