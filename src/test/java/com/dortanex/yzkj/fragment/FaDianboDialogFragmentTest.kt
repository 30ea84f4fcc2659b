/*
 * Covers FaDianboDialogFragment as opened from the messages tab of MainActivity. openDialog starts
 * the home screen, writes MainActivity's static last-location fields, switches to the messages tab
 * and taps the first strip card. It then finds the dialog by tag in the tab's child fragment
 * manager. options returns the tvhuashu view of each child in a flow layout, which are the
 * tappable choices. One test sends a broadcast and checks the stored record, the charge and the
 * strip reload; the other checks the refusals.
 */
package com.dortanex.yzkj.fragment

import android.view.View
import android.view.ViewGroup
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FaDianboDialogFragmentTest : AppTest() {
    @Before
    fun setUp() {
        // Privacy consent is stored before MainActivity is built, so every test starts past the
        // consent step.
        MMKVUtils.setPrivacyready(true)
    }

    /** The dialog as the messages tab opens it: its first strip card. */
    private fun openDialog(): Pair<MsgFragment, FaDianboDialogFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // the last location fix, as MainActivity's location client stores it
        MainActivity.homelon = "120.1551"
        // The sent record must carry exactly these three values, so they are written before the
        // dialog is opened.
        MainActivity.homelat = "30.2741"
        MainActivity.homecity = "杭州市"
        main.findViewById<View>(R.id.xiaoxilayout).performClick()
        settle()
        val tab = main.supportFragmentManager.fragments.first { it is MsgFragment } as MsgFragment
        row(tab.requireView().findViewById(R.id.recyclerView), 0).performClick()
        settle()
        // The cast fails the test if the tap did not show the dialog under this tag.
        return tab to tab.childFragmentManager.findFragmentByTag("FaDianboDialogFragment") as FaDianboDialogFragment
    }

    private fun options(dialog: FaDianboDialogFragment, group: Int): List<View> {
        val flow = dialog.requireView().findViewById<ViewGroup>(group)
        return (0 until flow.childCount).map { flow.getChildAt(it).findViewById<View>(R.id.tvhuashu) }
    }

    /** Four hint texts (换一批 redraws), target 小姐姐, send with the location; costs 20 爱豆; the strip reloads. */
    @Test
    fun broadcastsTheChosenTextToTheChosenSex() {
        // 50 aidou covers the 20 the send costs, leaving 30.
        val me = login(mapOf("aidou" to "50"))
        val (_, dialog) = openDialog()
        assertEquals("确认发送 （消耗20爱豆）", texts(dialog.requireView().findViewById(R.id.querenfasong)).single())
        // The set comparison below does not depend on the order in which huanfashe laid out the
        // redrawn hints.
        dialog.requireView().findViewById<View>(R.id.huanfashe).performClick()
        val hints = options(dialog, R.id.flfashe).map { texts(it).single() }
        assertEquals(setOf("有人一起吃晚饭吗", "周末一起去看展吧", "无聊中，来聊天", "附近有人一起跑步吗"), hints.toSet())

        // This picks the second hint and the third target option, which the stored record shows as
        // sex "2".
        options(dialog, R.id.flfashe)[1].performClick()
        options(dialog, R.id.flfasheduixiag)[2].performClick()
        // The count is taken before sending, so the reload can be shown as exactly one more strip
        // request.
        val strips = backend.table("requests").count { it["path"] == "usesiaidianbouser_page" }
        dialog.requireView().findViewById<View>(R.id.querenfasong).performClick()
        settle()

        val sent = backend.table("dianbo").last()
        assertEquals(me, sent["uid"])
        assertEquals(hints[1], sent["tishiyu"])
        assertEquals("2", sent["sex"])
        assertEquals(listOf("120.1551", "30.2741", "杭州市"), listOf(sent["longitude"], sent["latitude"], sent["city"]))
        // 50 − 20 = 30, read back as a string from the user row.
        assertEquals("30", backend.table("users").first { it["id"] == me }["aidou"].toString())
        assertFalse(dialog.isAdded)
        // The dialog closed, and the strip reloaded exactly once.
        assertEquals(strips + 1, backend.table("requests").count { it["path"] == "usesiaidianbouser_page" })
    }

    /** Checks: no text chosen → "请选择发射内容" and nothing sent; too few 爱豆 (code 110) → recharge dialog. */
    @Test
    fun refusesWithoutTextAndOffersRechargeWhenShort() {
        // 5 aidou is below the 20 a broadcast costs.
        login(mapOf("aidou" to "5"))
        val (_, dialog) = openDialog()
        val before = backend.table("dianbo").size
        val sends = backend.table("requests").count { it["path"] == "siaidianbo_send" }
        dialog.requireView().findViewById<View>(R.id.querenfasong).performClick()
        settle()
        assertEquals("请选择发射内容", ShadowToast.getTextOfLatestToast())
        // With no text chosen, no send request was made: the refusal happens before any network
        // call.
        assertEquals(sends, backend.table("requests").count { it["path"] == "siaidianbo_send" })

        options(dialog, R.id.flfashe)[0].performClick()
        dialog.requireView().findViewById<View>(R.id.querenfasong).performClick()
        settle()
        // The backend refused the send, so no dianbo row was added. The dialog stays open behind
        // the recharge prompt.
        assertEquals(before, backend.table("dianbo").size)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("爱豆不足", "去充值")))
        assertTrue(dialog.isAdded)
    }
}
