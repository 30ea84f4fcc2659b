/*
 * Checks the visitor list screen. Each visit is made by calling the backend's user-info path as
 * the visitor, with the viewed user's id; that user then logs in and the screen is built. A VIP
 * user (one with an end time far ahead) sees the newest visitor first and no VIP button, and can
 * open a visitor's profile with a tap. A plain user's taps start nothing, and the VIP button opens
 * the membership center and hides once an UpdateUserInfo event is posted.
 */
package com.dortanex.yzkj.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.UpdateUserInfo
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FangkeActivityTest : AppTest() {
    /**
     * Shadow of the application, used to read which activities the screen starts.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Visitors are called in argument order, so the last one passed is the newest and is expected
     * at the top of the list. Queued start intents are cleared after setup, so the later
     * assertions see only what the test's own taps start.
     */
    private fun visitedBy(me: String, vararg visitors: String): FangkeActivity {
        for (v in visitors) backend.call(v, "/getuserinfo", mapOf("uid" to me))
        logIn(me)
        return Robolectric.buildActivity(FangkeActivity::class.java).setup().get().also { settle(); app.clearNextStartedActivities() }
    }

    @Test
    fun aVipSeesHerVisitorsAndOpensTheirProfiles() {
        val me = newUser("会员的我", "vipendtime" to "2099-01-01 00:00:00")
        val c = newUser("访客C", "sex" to "1")
        val a = visitedBy(me, c, newUser("访客D"))
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        // 访客D visited after 访客C, so 访客D comes first and row 1 is 访客C, whose id the profile intent
        // must carry.
        assertEquals(listOf("访客D", "访客C"), names(list))
        assertEquals(View.GONE, a.findViewById<View>(R.id.chongzhi).visibility)
        clickRow(list, 1)
        val profile = app.nextStartedActivity
        assertEquals(listOf(UserInfoActivity::class.java.name, c), listOf(profile.component?.className, profile.getStringExtra("id")))
    }

    @Test
    fun aNonVipTapDoesNothingAndTheVipButtonHidesOnUpdateUserInfo() {
        val me = newUser("普通的我")
        val a = visitedBy(me, newUser("访客E"), newUser("访客F"))
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("访客F", "访客E"), names(list))
        clickRow(list, 0)
        assertNull(app.nextStartedActivity)
        val vip = a.findViewById<View>(R.id.chongzhi)
        assertEquals(View.VISIBLE, vip.visibility)
        vip.performClick()
        assertEquals(HuiYuanZhongxinActivity::class.java.name, app.nextStartedActivity.component?.className)
        // The event is posted on the default bus while the screen is alive, and the visibility is
        // read right after with no settle between.
        EventBus.getDefault().post(UpdateUserInfo())
        assertEquals(View.GONE, vip.visibility)
    }
}
