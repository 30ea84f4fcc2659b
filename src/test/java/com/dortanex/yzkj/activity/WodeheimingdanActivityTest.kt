package com.dortanex.yzkj.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
class WodeheimingdanActivityTest : AppTest() {
    private fun blacklistOf(me: String, vararg blocked: String): Pair<WodeheimingdanActivity, RecyclerView> {
        // Blocks are added in argument order, and the list shows the latest first.
        for (b in blocked) backend.call(me, "/heimingdan_save", mapOf("uid" to b))
        logIn(me)
        val a = Robolectric.buildActivity(WodeheimingdanActivity::class.java).setup().get()
        settle()
        return a to a.findViewById(R.id.recyclerView)
    }

    private fun blocks(me: String) = backend.table("blacks").filter { it["from"] == me }.map { it["to"] }

    @Test
    fun aVipRemovesSomeoneAfterConfirming() {
        // The user is created with a vipendtime and takes the member path.
        val me = newUser("会员拉黑者", "vipendtime" to "2099-01-01 00:00:00")
        val c = newUser("黑名单C")
        val d = newUser("黑名单D")
        val (a, list) = blacklistOf(me, c, d)
        assertEquals("我的黑名单", a.getToolbarTitle()!!.text.toString())
        assertEquals(listOf("黑名单D", "黑名单C"), names(list))
        // Tapping the row only opens the confirm dialog; nothing is removed yet.
        clickRow(list, 0)
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("确定要移出黑名单吗？", confirm.findViewById<TextView>(R.id.tvContent).text.toString())
        confirm.findViewById<View>(R.id.tvAgree).performClick()
        settle()
        // Only D, at row 0, is removed; C stays both in the backend and on screen.
        assertEquals(listOf(c), blocks(me))
        assertEquals(listOf("黑名单C"), names(list))
    }

    @Test
    fun aNonVipIsOfferedVipInstead() {
        val me = newUser("普通拉黑者")
        val c = newUser("黑名单E")
        val (_, list) = blacklistOf(me, c)
        clickRow(list, 0)
        val offer = ShadowDialog.getLatestDialog()
        assertEquals("开通会员", offer.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Agreeing must start the membership screen.
        offer.findViewById<View>(R.id.tvAgree).performClick()
        assertEquals(HuiYuanZhongxinActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
        // The block on E stays in place.
        assertEquals(listOf(c), blocks(me))
    }
}
