/*
 * Drives a signed-in launch from start to finish. The backend gets a user and two inbox messages,
 * and SplashActivity is set up with the privacy flag already on; the test then takes over the
 * MainActivity that the splash starts. It checks the static currentLoginUser and currentConfig and
 * the unread badge. Next it clicks each bottom layout in turn, calling settle() after each click
 * so that the ViewPager item and the fragment contents can be read. Last, an EventBus CommEvent
 * and an UpdateUserInfo, each posted after new backend data, must refresh the badge and the shared
 * user.
 */
package com.dortanex.yzkj

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dortanex.yzkj.activity.SplashActivity
import com.dortanex.yzkj.bean.CommEvent
import com.dortanex.yzkj.bean.UpdateUserInfo
import com.dortanex.yzkj.fragment.MineFragment
import com.dortanex.yzkj.fragment.MsgFragment
import com.dortanex.yzkj.fragment.ShequFragment
import com.dortanex.yzkj.utils.MMKVUtils
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    @Test
    fun loggedInStartLoadsUserAndConfigAndSwitchesTabs() {
        // Set before SplashActivity is built, because next(MainActivity) right after setup expects
        // the splash to have launched MainActivity.
        MMKVUtils.setPrivacyready(true)
        backend.addUser(mapOf("phone" to "13911110010", "nickname" to "主页小北", "sex" to "1", "aidou" to "30"))
        val uid = signIn("13911110010")
        // Two xiaozhushou messages are delivered, so the badge must read 2. The MsgFragment row
        // shows the second title, so the later delivery is the one displayed.
        backend.deliver(uid, "xiaozhushou", mapOf("title" to "欢迎来到示例App"))
        backend.deliver(uid, "xiaozhushou", mapOf("title" to "完善资料送纸飞机"))

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = next(MainActivity::class.java)
        assertEquals(listOf("主页小北", "30", "1"), MainActivity.currentLoginUser!!.let { listOf(it.nickname, it.aidou, it.sex) })
        assertEquals(listOf("11", "10", "5"), MainActivity.currentConfig!!.let { listOf(it.tuidanjiaochengId, it.zhifeiji_aidou, it.openvip_zhifeiji) })
        val badge = main.findViewById<TextView>(R.id.tvXiaoxiNum)
        // Visibility and text are compared as one pair, so a failure reports both.
        assertEquals(View.VISIBLE to "2", badge.visibility to badge.text.toString())

        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        // Finds the one attached fragment of the given class; single() throws if there are none or
        // more than one.
        fun <T> page(type: Class<T>): T = main.supportFragmentManager.fragments.filterIsInstance(type).single()
        assertEquals(0, pager.currentItem)
        main.findViewById<View>(R.id.shequlayout).performClick()
        settle()
        val topics = page(ShequFragment::class.java).requireView().findViewById<TabLayout>(R.id.indicator)
        assertEquals(1, pager.currentItem)
        assertEquals(6, topics.tabCount)
        // Compared after distinct(), so a label that appears more than once in the view tree still
        // matches the six titles in order.
        assertEquals(listOf("推荐", "最新", "关注", "脱单", "生活", "兴趣"), texts(topics).distinct())
        main.findViewById<View>(R.id.xiaoxilayout).performClick()
        settle()
        assertEquals(2, pager.currentItem)
        assertEquals("完善资料送纸飞机", page(MsgFragment::class.java).requireView().findViewById<TextView>(R.id.zhushoumiaoshu).text.toString())
        main.findViewById<View>(R.id.wodelayout).performClick()
        settle()
        assertEquals(3, pager.currentItem)
        assertEquals("主页小北", page(MineFragment::class.java).requireView().findViewById<TextView>(R.id.tvname).text.toString())

        // A push message refreshes the badge; a profile change reloads the shared user.
        backend.deliver(uid, "anquantongzhi", mapOf("title" to "登录提醒"))
        EventBus.getDefault().post(CommEvent("shoudaojiguangxiaoxi"))
        backend.call(uid, "/update_member_info", mapOf("nickname" to "主页小南"))
        EventBus.getDefault().post(UpdateUserInfo())
        settle()
        // The anquantongzhi delivery takes the badge from 2 to 3, so the count covers both message
        // kinds.
        assertEquals("3", badge.text.toString())
        assertEquals("主页小南", MainActivity.getCurrentLoginUser()!!.nickname)
    }
}
