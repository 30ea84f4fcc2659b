/*
 * A fan sends the logged-in user a gift through the backend, then the charm screen must show the
 * total and exchangeable amounts and one gift record, even after a recreate. The exchange dialog
 * refuses to submit until a tier, a name and an account are given, and only a toast appears for
 * each missing field. A valid exchange is then checked through the request body, the lowered
 * balance and the new record row.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.fragment.DuihuanDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WodeAilizhiActivityTest : AppTest() {
    @Test
    fun charmFromGiftsAndCashOut() {
        val me = login(mapOf("nickname" to "收礼物的", "sex" to "2"))
        val fan = backend.addUser(mapOf("phone" to phone(), "nickname" to "送礼粉丝", "sex" to "1", "birthday" to "1995-01-01", "aidou" to "1000"))
        // Gift 3 at quantity 1 is where the expected 520 on both counters comes from.
        backend.call(fan, "/song_gift", mapOf("uid" to me, "giftId" to "3", "num" to "1"))

        val controller = Robolectric.buildActivity(WodeAilizhiActivity::class.java).setup()
        settle()
        val screen = controller.recreate().get().also { settle() } // turning the phone lists the record once
        assertEquals("520", screen.findViewById<TextView>(R.id.leijihuode).text)
        assertEquals("520", screen.findViewById<TextView>(R.id.keduohuan).text)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(texts(list.getChildAt(0)).contains("送礼粉丝"))
        // An itemCount of 1 after the recreate shows that the record was not listed twice.
        assertEquals(1, list.adapter!!.itemCount)

        screen.findViewById<View>(R.id.chongzhi).performClick()
        settle()
        val dialog = (screen.supportFragmentManager.findFragmentByTag("DuihuanDialogFragment") as DuihuanDialogFragment).requireView()
        val tiers = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // The first tier row must show exactly these two texts.
        assertEquals(listOf("100爱力值", "10元"), texts(tiers.getChildAt(0)))
        val ok = dialog.findViewById<View>(R.id.wancheng)
        // The checks run in order: first the tier, then the name, then the account.
        ok.performClick()
        assertEquals("请选择价格档", ShadowToast.getTextOfLatestToast())
        clickRow(tiers, 0)
        ok.performClick()
        assertEquals("请输入支付宝名称", ShadowToast.getTextOfLatestToast())
        // The name is typed with spaces around it; the request body below expects it trimmed.
        dialog.findViewById<EditText>(R.id.edtmingcheng).setText(" 张三 ")
        ok.performClick()
        assertEquals("请输入支付宝账户", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.table("exchanges").none { it["uid"] == me })
        dialog.findViewById<EditText>(R.id.edtzhanghu).setText("zhangsan@example.com")
        ok.performClick()
        settle()

        // The body carries the first tier's id "1" and the trimmed name.
        assertEquals(mapOf("id" to "1", "aliname" to "张三", "alinumber" to "zhangsan@example.com"), lastBody("ailizhi_duihuan"))
        // The first tier costs 100, so the exchangeable amount drops from 520 to 420 while the
        // total earned stays at 520.
        assertEquals("420", screen.findViewById<TextView>(R.id.keduohuan).text)
        assertEquals("520", screen.findViewById<TextView>(R.id.leijihuode).text)
        // The list grows to two records, with the exchange on top.
        assertEquals(2, (list.adapter as com.dortanex.yzkj.adapter.HuodeAilizhiAdapter).data.size)
        assertTrue(texts(list.getChildAt(0)).contains("爱力值兑换"))
    }
}
