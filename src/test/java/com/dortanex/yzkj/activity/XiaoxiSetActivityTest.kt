/*
 * The message settings screen has six switches, each tied to a member field and drawn from the
 * value set at login. Every tap must flip one switch, post only that field to update_member_info,
 * and update both the saved user and the icon.
 */
package com.dortanex.yzkj.activity

import android.widget.ImageView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class XiaoxiSetActivityTest : AppTest() {
    @Test
    fun eachSwitchIsSavedAndTheReloadShowsIt() {
        // Keys and switch ids are paired in order, and that same order is used for the icons, the
        // posted bodies and the saved fields.
        val keys = listOf("xxtzpinlun" to R.id.pinglunkaiguan, "xxtzdianzan" to R.id.dianzankiaguan,
            "xxtzaite" to R.id.beiaitixiaoxikaiguan, "xxtzliaotianxiangqing" to R.id.liaotianxiangqingkaiguan,
            "xxtzlingsheng" to R.id.lingshengkaiguan, "xxtzzhendong" to R.id.zhendongkaiguan)
        // All six start at "0" except xxtzpinlun and xxtzzhendong, which give the expected 1, 0,
        // 0, 0, 0, 1.
        val me = login(keys.associate { it.first to "0" } + mapOf("xxtzpinlun" to "1", "xxtzzhendong" to "1"))
        val screen = Robolectric.buildActivity(XiaoxiSetActivity::class.java).setup().get()
        settle()
        fun shown() = keys.map { (_, id) ->
            when (shadowOf(screen.findViewById<ImageView>(id).drawable).createdFromResId) {
                R.mipmap.ic_kaiguan_kai -> "1"
                R.mipmap.ic_kaiguan_guan -> "0"
                else -> "?"
            }
        }
        assertEquals(listOf("1", "0", "0", "0", "0", "1"), shown())

        for ((_, id) in keys) {
            screen.findViewById<ImageView>(id).performClick()
            settle()
        }
        val flipped = listOf("0", "1", "1", "1", "1", "0")
        // Each tap posts a body holding only its own key, in tap order.
        assertEquals(keys.zip(flipped).map { (k, v) -> mapOf(k.first to v) }, posted(me, "update_member_info"))
        assertEquals(flipped, keys.map { user(me)[it.first] })
        assertEquals(flipped, shown())
    }
}
