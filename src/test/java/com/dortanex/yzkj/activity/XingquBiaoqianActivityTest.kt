/*
 * Checks the interest-tag screen against the fake backend. The first test seeds the user's tags,
 * opens the screen with that user as the "userbean" extra, toggles one row in each of the three
 * lists and saves. The second opens the screen with no user, checks the empty-selection toast and
 * the per-group limit toast, then saves. Both read the saved "biaoqian" list back through user()
 * only after settle().
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XingquBiaoqianActivityTest : AppTest() {
    @Test
    fun tagsStartFromTheUsersOwnInAllThreeGroupsAndAreSaved() {
        val uid = login()
        // Seeds one tag per group, so the screen starts with 101, 201 and 301 selected. Adding row
        // 1 of the first and third lists and removing row 0 of the second then gives 101, 102, 301
        // and 302.
        backend.call(uid, "/update_member_biaoqian", mapOf("infos" to listOf("101", "201", "301").map { mapOf("id" to it) }))
        // BianjiActivity passes the user it loaded from /getuserinfo
        val tags = Robolectric.buildActivity(XingquBiaoqianActivity::class.java, Intent()
            .putExtra("userbean", bean(backend.call(uid, "/getuserinfo", mapOf<String, Any>())))).setup().get()
        settle()

        clickRow(tags.findViewById<RecyclerView>(R.id.recyclerView), 1)   // + 幽默
        clickRow(tags.findViewById<RecyclerView>(R.id.recyclerView2), 0)  // - 旅行
        clickRow(tags.findViewById<RecyclerView>(R.id.recyclerView3), 1)  // + 抽烟
        tags.findViewById<View>(R.id.wancheng).performClick()
        settle()

        assertEquals(listOf("101", "102", "301", "302"), user(uid)["biaoqian"])
        assertTrue(tags.isFinishing)
    }

    @Test
    fun aFifthTagInAGroupOrNoTagAtAllIsRefused() {
        val uid = login()
        val tags = Robolectric.buildActivity(XingquBiaoqianActivity::class.java).setup().get()
        settle()
        tags.findViewById<View>(R.id.wancheng).performClick()
        assertEquals("请选择标签", toast())
        for ((list, limit) in listOf(R.id.recyclerView to "我的性格（最多选4个）", R.id.recyclerView2 to "我的爱好（最多选4个）")) {
            // Five taps per group: the fifth is refused with that group's "at most 4" toast, so
            // only 101–104 and 201–204 end up saved.
            for (i in 0 until 5) clickRow(tags.findViewById(list), i)
            assertEquals(limit, toast())
        }
        tags.findViewById<View>(R.id.wancheng).performClick()
        settle()
        assertEquals(listOf("101", "102", "103", "104", "201", "202", "203", "204"), user(uid)["biaoqian"])
    }
}
