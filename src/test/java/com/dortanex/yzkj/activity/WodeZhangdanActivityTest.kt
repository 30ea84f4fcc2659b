/*
 * Creates one paid top-up, one gift and one paper-note send for the user, then opens the bill
 * screen and reads every row of its three ZhangdanFragment tabs. Tab 0 must list all three
 * records, tab 1 only the two spending rows and tab 2 only the top-up, newest first. It also
 * checks that each tab asked for its records with its own "sz" value.
 */
package com.dortanex.yzkj.activity

import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.fragment.ZhangdanFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WodeZhangdanActivityTest : AppTest() {
    @Test
    fun billTabsShowTopUpsAndSpending() {
        val me = login(mapOf("nickname" to "查账单", "sex" to "1", "xiaozhitiao" to "0", "aidou" to "100"))
        val her = backend.addUser(mapOf("phone" to phone(), "nickname" to "收礼人", "sex" to "2"))
        backend.call(me, "/aidouchongzhipay", mapOf("id" to "1", "type" to "1", "paytype" to "2"))
        // The order is marked paid before the gift is sent, so the top-up is the oldest record.
        backend.markPaid(backend.lastOrderId(me))
        backend.call(me, "/song_gift", mapOf("uid" to her, "giftId" to "2", "num" to "1"))
        backend.call(me, "/zhifeiji_send", mapOf("uid" to her))

        val screen = Robolectric.buildActivity(WodeZhangdanActivity::class.java).setup().get().also { settle() }
        val tabs = screen.supportFragmentManager.fragments.filterIsInstance<ZhangdanFragment>()
        val rows = tabs.mapIndexed { i, tab ->
            page(screen, i)
            // Texts starting with four digits and a dash are dropped from each row, which keeps
            // the time column out of the comparison.
            val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            (0 until list.childCount).map { texts(list.getChildAt(it)).filter { t -> !t.matches(Regex("\\d{4}-.*")) } }
        }
        val note = listOf("支出", "发送小纸条消费", "10")
        val gift = listOf("支出", "送礼物消费", "52")
        val topUp = listOf("收入", "充值", "60")
        // Each text is trimmed before comparing.
        assertEquals(listOf(listOf(note, gift, topUp), listOf(note, gift), listOf(topUp)), rows.map { tab -> tab.map { r -> r.map { it.trim() } } })
        // The last three aidou_record_page requests must carry sz "", "2" and "1", one per tab; a
        // set makes the order they were sent in irrelevant.
        assertEquals(setOf("", "2", "1"), backend.table("requests").filter { it["path"] == "aidou_record_page" }.takeLast(3).map { (it["body"] as Map<*, *>)["sz"] }.toSet())
    }
}
