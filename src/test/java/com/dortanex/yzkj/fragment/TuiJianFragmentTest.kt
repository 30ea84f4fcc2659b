/*
 * Tests the recommended-users page of the home screen. It covers the first page request and its
 * parameters, load-more, and the filter dialog with its sex choice and the VIP gate on 真人认证. It
 * also checks that the filter carries over to the 附近 page, and that taps open a profile and the
 * ranking board. homeFragment finds the single HomeFragment, whose child manager holds the filter
 * dialog.
 */
package com.dortanex.yzkj.fragment

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.HuiYuanZhongxinActivity
import com.dortanex.yzkj.activity.RankActivity
import com.dortanex.yzkj.activity.UserInfoActivity
import com.dortanex.yzkj.adapter.HomeUserAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TuiJianFragmentTest : AppTest() {
    @Test
    fun recommendedUsersPageAndFilter() {
        // Twelve complete users with sex alternating between "1" and "2", so a second page exists.
        repeat(12) { backend.addUser(mapOf("phone" to phone(), "nickname" to "推荐$it", "sex" to "${1 + it % 2}", "birthday" to "1996-06-06", "city" to "成都市")) }
        login(mapOf("nickname" to "看推荐的人", "sex" to "1"))
        val main = startMain()
        val page = homePage<TuiJianFragment>(main).requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as HomeUserAdapter
        // Users with perfect "1", minus the viewer, are what the list can hold at most.
        val total = backend.table("users").count { it["perfect"] == "1" } - 1
        // The first request asks for page 1 of 10 with type "2", and with empty location, sex and
        // real-person filters.
        assertEquals(mapOf("pageNo" to "1", "pageSize" to "10", "type" to "2", "longitude" to "", "latitude" to "", "sex" to "", "iszhenren" to ""),
            lastBody("tuijianyonghu_page"))
        assertEquals(10, adapter.data.size)
        assertTrue(texts(list.getChildAt(0)).contains(adapter.data[0].nickname))

        // load more until the list holds totalCount
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.smartLayout)
        // Two seconds of looper time let the load-more animation reach its request.
        refresh.autoLoadMore()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        settle()
        assertEquals("2", lastBody("tuijianyonghu_page")["pageNo"])
        // The second page fills the list to 20, or to total if that is smaller.
        assertEquals(minOf(20, total), adapter.data.size)

        // filter: women only; a non-VIP choosing "真人认证" gets the VIP prompt instead
        main.findViewById<View>(R.id.shaixuanlayout).performClick()
        settle()
        val filter = homeFragment(main).childFragmentManager.findFragmentByTag("ShaixuanDialogFragment") as DialogFragment
        filter.requireView().findViewById<View>(R.id.nvlayout).performClick()
        // A non-VIP who taps 真人认证 gets the VIP prompt, and agreeing opens the member centre. The
        // sex choice made just before is kept.
        filter.requireView().findViewById<View>(R.id.zhenrenvip).performClick()
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(texts(prompt.window!!.decorView).containsAll(listOf("开通会员", "需要开通会员后，才能享有此功能")))
        prompt.findViewById<View>(R.id.tvAgree).performClick()
        assertEquals(HuiYuanZhongxinActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // Confirming reloads from page 1 with sex "2". iszhenren stays empty because the VIP
        // choice was not granted.
        filter.requireView().findViewById<View>(R.id.queding).performClick()
        settle()
        assertEquals(mapOf("pageNo" to "1", "type" to "2", "sex" to "2", "iszhenren" to ""), lastBody("tuijianyonghu_page").filterKeys { it in setOf("pageNo", "type", "sex", "iszhenren") })
        assertTrue(adapter.data.isNotEmpty() && adapter.data.all { it.sex == "2" })
        // the 附近 page got the same filter: it loads with it when first shown (location declined here)
        homePage<FuJinFragment>(main)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNotAgree).performClick()
        settle()
        assertEquals(listOf("3", "2"), lastBody("tuijianyonghu_page").let { listOf(it["type"], it["sex"]) })
        // Switches back so the recommended list and its adapter are the visible ones again.
        homePage<TuiJianFragment>(main)

        // a user opens the profile; the banners open the boards
        clickRow(list, 1)
        val open = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, open.component!!.className)
        // Row 1 opens the profile of the user at adapter index 1.
        assertEquals(adapter.data[1].id, open.getStringExtra("id"))
        page.findViewById<View>(R.id.aidoubangdan).performClick()
        next(RankActivity::class.java)
    }

    private fun homeFragment(main: com.dortanex.yzkj.MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
}
