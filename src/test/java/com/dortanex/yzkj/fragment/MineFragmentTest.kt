/*
 * Checks the 我的 tab of MainActivity for a user with preset figures. The user has one follower, one
 * profile view by that follower and two album images, all created through backend calls before
 * MainActivity is built. The tab must show these numbers and both badges, and each entry row must
 * start its own screen.
 */
package com.dortanex.yzkj.fragment

import android.view.View
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.BianjiActivity
import com.dortanex.yzkj.activity.HelpActivity
import com.dortanex.yzkj.activity.RenzhengzhongxinActivity
import com.dortanex.yzkj.activity.SettingActivity
import com.dortanex.yzkj.activity.WodeGuanzhuFensiActivity
import com.dortanex.yzkj.activity.WodeXiangceActivity
import com.dortanex.yzkj.activity.YaoqingActivity
import com.dortanex.yzkj.activity.YinsishezhiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest : AppTest() {
    @Test
    fun meTabShowsTheUsersFiguresAndOpensEachEntry() {
        val me = login(mapOf("nickname" to "小林", "aidou" to "88", "ailizhi" to "12", "vipendtime" to "2099-01-01 00:00:00",
            "zhenrenrenzhengState" to "2"))
        val fan = newUser()
        // The fan's follow and profile view, plus the two album images, are expected to show as
        // the figures "1" and "2".
        backend.call(fan, "/guanzhu_member", mapOf("uid" to me))
        backend.call(fan, "/getuserinfo", mapOf("uid" to me))
        backend.call(me, "/xiangce_save", mapOf("type" to "2", "infos" to listOf(mapOf("img" to "a.png"), mapOf("img" to "b.png"))))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.findViewById<View>(R.id.wodelayout).performClick()
        settle()
        val tab = main.supportFragmentManager.fragments.first { it is MineFragment }.requireView()
        val shown = texts(tab)
        assertTrue(shown.toString(), shown.containsAll(listOf("小林", "1", "2", "88", "12爱力值", "2099-01-01到期")))
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.ivzhenren).visibility)
        // A vipendtime far in the future and zhenrenrenzhengState "2" are what both visible badges
        // are checked against.
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.ivvip).visibility)

        val entries = listOf(R.id.bianji to BianjiActivity::class.java, R.id.wodegfensilay to WodeGuanzhuFensiActivity::class.java,
            R.id.yaoqinglay to YaoqingActivity::class.java, R.id.wodexiangce to WodeXiangceActivity::class.java,
            R.id.renzhengzhongxin to RenzhengzhongxinActivity::class.java, R.id.yinsishezhi to YinsishezhiActivity::class.java,
            R.id.bangzhu to HelpActivity::class.java, R.id.shezhi to SettingActivity::class.java)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Cleared so the first nextStartedActivity is the one the first click caused. Each loop
        // turn then consumes exactly one intent, in the order of entries.
        app.clearNextStartedActivities()
        for ((id, screen) in entries) {
            tab.findViewById<View>(id).performClick()
            assertEquals(screen.name, app.nextStartedActivity.component!!.className)
        }
    }
}
