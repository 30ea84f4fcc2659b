/*
 * Tests the privacy switches. For a VIP user, each tap must post one update_member_info field and
 * redraw that switch's icon. For a non-VIP user, a tap on any of the three VIP-only switches opens
 * a membership offer instead and saves nothing. tap() settles after each click, so the post and
 * the redraw are finished before shown() reads the icons.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class YinsishezhiActivityTest : AppTest() {
    /**
     * Settles after setup, so the first shown() call sees the switches as drawn once start-up work
     * is done.
     */
    private fun open(): YinsishezhiActivity = Robolectric.buildActivity(YinsishezhiActivity::class.java).setup().get().also { settle() }

    /** The switches' states as drawn: true = the "on" icon. */
    private fun shown(a: YinsishezhiActivity, vararg ids: Int) =
        ids.map { shadowOf(a.findViewById<ImageView>(it).drawable).createdFromResId == R.mipmap.ic_kaiguan_kai }

    private fun tap(a: YinsishezhiActivity, id: Int) {
        a.findViewById<View>(id).performClick()
        settle()
    }

    @Test
    fun aVipHidesHerLocationAndHidesHerFollowsAndRankFromOthers() {
        // The far-future vipendtime is what makes this user a VIP, so every switch accepts taps.
        val me = login(mapOf("nickname" to "隐私会员", "vipendtime" to "2099-01-01 00:00:00"))
        val a = open()
        val all = intArrayOf(R.id.dingweikaiguan, R.id.shjiankaiguan, R.id.yinshenkaiguan, R.id.burangkanwo, R.id.burangkanwofensi, R.id.bushangbang)
        assertEquals(listOf(false, false, false, false, false, false), shown(a, *all))

        tap(a, R.id.dingweikaiguan)
        tap(a, R.id.burangkanwo)
        tap(a, R.id.bushangbang)
        // The stored values run opposite ways: hiding location posts isyincangdingwei "1", while
        // blocking follows and rank posts their fields as "0". Each icon still shows on while its
        // restriction is active, and the untouched isotherlookmyfensi stays "1".
        assertEquals(listOf(mapOf("isyincangdingwei" to "1"), mapOf("isotherlookmyguanzhu" to "0"), mapOf("isbangdanshowmy" to "0")),
            posted(me, "update_member_info"))
        assertEquals(listOf("1", "0", "1", "0"), listOf("isyincangdingwei", "isotherlookmyguanzhu", "isotherlookmyfensi", "isbangdanshowmy").map { user(me)[it] })
        assertEquals(listOf(true, false, false, true, false, true), shown(a, *all))

        // A second tap on the same switch turns it back off and saves "0", so the toggle is
        // checked in both directions.
        tap(a, R.id.dingweikaiguan)
        assertEquals("0", user(me)["isyincangdingwei"])
        assertEquals(listOf(false), shown(a, R.id.dingweikaiguan))
    }

    @Test
    fun aNonVipTappingAVipSwitchIsOfferedVipAndNothingIsSaved() {
        val me = login(mapOf("nickname" to "隐私普通"))
        val a = open()
        // Each of these taps must show the offer dialog, and agreeing to it must start
        // HuiYuanZhongxinActivity.
        for (id in listOf(R.id.dingweikaiguan, R.id.shjiankaiguan, R.id.yinshenkaiguan)) {
            tap(a, id)
            val offer = ShadowDialog.getLatestDialog()
            assertEquals("需要开通会员后，才能享有此功能", offer.findViewById<TextView>(R.id.tvContent).text.toString())
            offer.findViewById<View>(R.id.tvAgree).performClick()
            assertEquals(HuiYuanZhongxinActivity::class.java.name,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
        }
        // No posts and all three fields still "0" show that the dialog replaces the save rather
        // than following it.
        assertEquals(emptyList<Any>(), posted(me, "update_member_info"))
        assertEquals(listOf("0", "0", "0"), listOf("isyincangdingwei", "isyincangzaixiantime", "isyinshenfangwen").map { user(me)[it] })
    }
}
