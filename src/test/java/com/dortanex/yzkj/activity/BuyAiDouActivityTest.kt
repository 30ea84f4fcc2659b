/*
 * Tests buying aidou in BuyAiDouActivity. Three tiers load, and confirming with no tier picked
 * shows a toast. Paying opens BugHuiyuanDialogFragment, where the zhufubaolayout option is picked.
 * A first payment that ends with 取消支付 must leave the balance and the screen unchanged. A second
 * payment, marked paid on the backend, must finish the screen and raise the balance.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.TextView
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
class BuyAiDouActivityTest : AppTest() {
    @Test
    fun buyAidouByAlipayCreditsOnlyOncePaid() {
        val me = login(mapOf("nickname" to "买爱豆", "sex" to "1", "aidou" to "5"))
        // MainActivity is started so that its currentLoginUser exists; the final balance is read
        // from it.
        startMain()
        val screen = Robolectric.buildActivity(BuyAiDouActivity::class.java).setup().get().also { settle() }
        assertEquals("5", screen.findViewById<TextView>(R.id.shengyuaidou).text)
        val tiers = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf(listOf("60爱豆", "6元"), listOf("300爱豆", "30元"), listOf("1000爱豆", "98元")), (0..2).map { texts(tiers.getChildAt(it)) })
        screen.findViewById<View>(R.id.chongzhi).performClick()
        assertEquals("请选择价格档", ShadowToast.getTextOfLatestToast())

        clickRow(tiers, 1)
        fun pay() {
            screen.findViewById<View>(R.id.chongzhi).performClick()
            settle()
            val dialog = screen.supportFragmentManager.findFragmentByTag("BugHuiyuanDialogFragment") as BugHuiyuanDialogFragment
            dialog.requireView().findViewById<View>(R.id.zhufubaolayout).performClick()
            dialog.requireView().findViewById<View>(R.id.wancheng).performClick()
        }
        pay()
        waitFor { ShadowToast.getTextOfLatestToast() == "取消支付" }
        // Row 1 is sent as id 2 together with paytype 2 for the picked option.
        assertEquals(mapOf("id" to "2", "type" to "1", "paytype" to "2"), lastBody("aidouchongzhipay"))
        assertEquals("5", backend.table("users").single { it["id"] == me }["aidou"])
        assertFalse(screen.isFinishing)

        pay()
        awaitHttp()
        // Payment is confirmed from the backend side, only after the second request has been
        // answered.
        assertTrue(backend.markPaid(backend.lastOrderId(me)))
        waitFor { screen.isFinishing }
        settle()
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast())
        // 5 plus the 300 of row 1 gives 305, credited once even though two orders exist.
        assertEquals("305", MainActivity.currentLoginUser?.aidou)
        // There are two orders, one per pay() call, though only the second was paid.
        assertEquals(2, backend.table("orders").count { it["uid"] == me })
    }
}
