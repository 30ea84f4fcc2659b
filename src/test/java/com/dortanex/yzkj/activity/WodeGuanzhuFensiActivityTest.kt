package com.dortanex.yzkj.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.R
import com.dortanex.yzkj.fragment.GuanZhuFensiFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WodeGuanzhuFensiActivityTest : AppTest() {
    @Test
    fun myFollowsFansAndMutualsWithUnfollowRefreshingTheCount() {
        val me = newUser("我自己")
        val c = newUser("互关的C")
        val d = newUser("我关注的D")
        val e = newUser("粉我的E")
        for ((from, to) in listOf(me to c, me to d, c to me, e to me)) backend.call(from, "/guanzhu_member", mapOf("uid" to to))
        // Login comes after the follows are set up, so the screen loads with all four in place.
        logIn(me)

        val a = Robolectric.buildActivity(WodeGuanzhuFensiActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WodeGuanzhuFensiActivity::class.java).putExtra("type", "wodeguanzhu")).setup().get()
        settle()
        // The count of 2 is my two follows, C and D.
        assertEquals("我的关注(2)", a.getToolbarTitle()!!.text.toString())
        val pager = a.findViewById<ViewPager>(R.id.viewPager)
        val tabs = a.supportFragmentManager.fragments.filterIsInstance<GuanZhuFensiFragment>()
        // Each tab is selected and settled before its view is read.
        fun list(tab: Int): RecyclerView {
            pager.currentItem = tab
            settle()
            return tabs[tab].requireView().findViewById(R.id.recyclerView)
        }
        assertEquals(listOf("我关注的D", "互关的C"), names(list(0)))
        assertEquals(listOf("粉我的E", "互关的C"), names(list(1)))
        assertEquals(listOf("互关的C"), names(list(2)))

        val follows = list(0)
        clickRow(follows, 0, R.id.quxiaoguanzhu)
        assertTrue(backend.table("follows").none { it["from"] == me && it["to"] == d })
        // The unfollowed row stays in the list; only its isguanzhu turns "0".
        assertEquals("0", ((follows.adapter as BaseQuickAdapter<*, *>).data[0] as CommonDataListBean.CommonBean).isguanzhu)
        // The count drops from 2 to 1.
        assertEquals("我的关注(1)", a.getToolbarTitle()!!.text.toString())

        val fans = list(1)
        clickRow(fans, 0, R.id.jiaguanzhu)
        assertTrue(backend.table("follows").any { it["from"] == me && it["to"] == e })
        // Following E back raises the count from 1 to 2.
        assertEquals("我的关注(2)", a.getToolbarTitle()!!.text.toString())
    }
}
