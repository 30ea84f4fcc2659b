/*
 * Tests the membership center. Tiers are listed with their price and per-day price. Buying needs
 * the agreement box, a tier and a payment method before any order is made. The buy button opens
 * BugHuiyuanDialogFragment, where the chosen method and 完成 send buyvippay. With Alipay, an unpaid
 * order gives "取消支付" and changes nothing. If the order is marked paid before the cashier answers,
 * the screen finishes, shows "开通成功" and refreshes currentLoginUser, and the button then reads 续费.
 * WeChat without the app installed gives a toast and leaves the order unpaid.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.fragment.BugHuiyuanDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HuiYuanZhongxinActivityTest : AppTest() {
    private fun open(): HuiYuanZhongxinActivity = Robolectric.buildActivity(HuiYuanZhongxinActivity::class.java).setup().get().also { settle() }

    /** Taps the buy button and, in the pay dialog, the given method (null = none) and 完成. */
    private fun buy(screen: HuiYuanZhongxinActivity, method: Int?) {
        screen.findViewById<View>(R.id.kaitongxiyi).performClick()
        settle()
        // The dialog is found by its tag, so the cast fails if it is shown under any other tag.
        val pay = (screen.supportFragmentManager.findFragmentByTag("BugHuiyuanDialogFragment") as BugHuiyuanDialogFragment).requireView()
        method?.let { pay.findViewById<View>(it).performClick() }
        pay.findViewById<View>(R.id.wancheng).performClick()
    }

    @Test
    fun buyVipByAlipayCountsOnlyOncePaid() {
        val me = login(mapOf("nickname" to "开会员", "sex" to "1"))
        startMain()
        val screen = open()
        val tiers = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The figures fit price over 30 days a month: 30/30 = 1.00, 78/90 ≈ 0.87, and 78 against 3
        // × 30 = 90 gives the 8.7折 tag.
        assertEquals(listOf("1个月", "30", "1.00元/日"), texts(tiers.getChildAt(0)))
        assertEquals(listOf("3个月", "78", "0.87元/日", "8.7折"), texts(tiers.getChildAt(1)))
        assertEquals(listOf("真人筛选", "只看通过真人认证的用户"), texts(screen.findViewById<RecyclerView>(R.id.recyclerView2).getChildAt(0)))
        assertEquals("同意协议并立即开通", texts(screen.findViewById(R.id.kaitongxiyi))[0])

        // unpaid: the cashier comes back without payment and nothing changes
        screen.findViewById<CheckBox>(R.id.agree).isChecked = true
        clickRow(tiers, 1)
        buy(screen, R.id.zhufubaolayout)
        waitFor { ShadowToast.getTextOfLatestToast() == "取消支付" }
        // Tier row 1 goes out as id "2", and Alipay as paytype "2", while WeChat is paytype "1" in
        // the other test.
        assertEquals(mapOf("id" to "2", "paytype" to "2"), lastBody("buyvippay"))
        assertEquals("0", backend.table("orders").last()["paid"])
        // vipendtime stays the empty string while the order is unpaid.
        assertEquals("", backend.table("users").single { it["id"] == me }["vipendtime"])
        assertFalse(screen.isFinishing)

        // paid (by the test, as the payer would) before the cashier answers: success, user refreshed
        buy(screen, R.id.zhufubaolayout)
        // The order must exist before it can be marked paid, so the test waits for the buy request
        // and then marks this user's latest order.
        awaitHttp()
        assertTrue(backend.markPaid(backend.lastOrderId(me)))
        waitFor { screen.isFinishing }
        settle()
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast())
        assertEquals("1", MainActivity.currentLoginUser?.isvip)
        // A fresh screen opened now labels the button for renewal, because the user is a member.
        assertEquals("同意协议并立即续费", texts(open().findViewById(R.id.kaitongxiyi))[0])
    }

    @Test
    fun checksBeforeAndDuringPay() {
        login(mapOf("nickname" to "先看看", "sex" to "2"))
        startMain()
        val screen = open()
        val orders = backend.table("orders").size
        screen.findViewById<View>(R.id.kaitongxiyi).performClick()
        assertEquals("请阅读并开通协议", ShadowToast.getTextOfLatestToast())
        screen.findViewById<CheckBox>(R.id.agree).isChecked = true
        screen.findViewById<View>(R.id.kaitongxiyi).performClick()
        assertEquals("请选择价格档", ShadowToast.getTextOfLatestToast())
        clickRow(screen.findViewById(R.id.recyclerView), 0)
        // With null, only 完成 is tapped, so no method is chosen.
        buy(screen, null)
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast())
        // No order is created before a method is chosen.
        assertEquals(orders, backend.table("orders").size)
        // WeChat (the real OpenSDK) is not installed on the emulated device: the order stays unpaid
        buy(screen, R.id.wxlayout)
        settle()
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("1", "0"), backend.table("orders").last().let { listOf(it["paytype"], it["paid"]) })
    }
}
