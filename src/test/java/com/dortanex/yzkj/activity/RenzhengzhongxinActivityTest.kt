/*
 * Checks RenzhengzhongxinActivity against the AppTest backend for one logged-in user. With nothing
 * submitted, both entries read "去认证" and each row starts its own form. Once both applications are
 * submitted, the rows show the review state and only toast. The second test keeps the controller,
 * so after backend.review approves, the same activity can be paused and resumed and the views
 * found earlier are read again.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RenzhengzhongxinActivityTest : AppTest() {
    @Test
    fun unverifiedUserOpensBothVerifications() {
        login()
        val a = Robolectric.buildActivity(RenzhengzhongxinActivity::class.java).setup().get()
        settle()
        assertEquals(listOf("去认证", "去认证", "每日免费小纸条*2"),
            listOf(R.id.zhenrenbtn, R.id.shimingbtn, R.id.meirimainfei).map { a.findViewById<TextView>(it).text.toString() })
        a.findViewById<View>(R.id.zhenrenrenzhenglay).performClick()
        assertEquals(ZhenRenRengzhengActivity1::class.java.name, started()?.component?.className)
        a.findViewById<View>(R.id.shimingrenzhenglay).performClick()
        assertEquals(ShimingRengzhengActivity::class.java.name, started()?.component?.className)
    }

    @Test
    fun reviewStatesShowAndBlockTheEntries() {
        val uid = login()
        backend.call(uid, "/zhenrenrenzheng_save", mapOf("video" to "/static/v.mp4"))
        backend.call(uid, "/shimingrenzheng_save", mapOf("name" to "王芳", "idcard" to "33010619900101002X"))
        val controller = Robolectric.buildActivity(RenzhengzhongxinActivity::class.java).setup()
        val a = controller.get()
        settle()
        val zhenren = a.findViewById<TextView>(R.id.zhenrenbtn)
        assertEquals("审核中", zhenren.text.toString())
        a.findViewById<View>(R.id.zhenrenrenzhenglay).performClick()
        assertEquals("审核中", toast())

        backend.review(uid, true)
        // Pausing and then resuming the same controller is what makes the held TextViews change;
        // no new activity is built.
        controller.pause().resume()
        settle()
        assertEquals(listOf("已认证", "已认证"), listOf(zhenren.text.toString(), a.findViewById<TextView>(R.id.shimingbtn).text.toString()))
        a.findViewById<View>(R.id.zhenrenrenzhenglay).performClick()
        assertEquals("已认证", toast())
        a.findViewById<View>(R.id.shimingrenzhenglay).performClick()
        assertEquals("已实名", toast())
        // None of the taps made while the applications were pending or approved started a screen.
        assertEquals(null, started())
    }
}
