/*
 * Fills the name and id fields of ShimingRengzhengActivity, submits through submit() and checks
 * what the backend received and stored. One test sends a valid pair; the other shows that a blank
 * field only toasts and posts nothing.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.EditText
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShimingRengzhengActivityTest : AppTest() {
    private fun submit(a: ShimingRengzhengActivity, name: String, idcard: String) {
        a.findViewById<EditText>(R.id.edtmingcheng).setText(name)
        a.findViewById<EditText>(R.id.edtzhanghu).setText(idcard)
        a.findViewById<View>(R.id.wancheng).performClick()
        settle()
    }

    @Test
    fun submitsNameAndIdNumber() {
        val uid = login()
        val a = Robolectric.buildActivity(ShimingRengzhengActivity::class.java).setup().get()
        submit(a, " 王芳 ", "33010619900101002X")
        // Surrounding spaces are trimmed from the name before sending, and the backend then sets
        // isshiming to "1" and stores realname.
        assertEquals(mapOf("name" to "王芳", "idcard" to "33010619900101002X"), posted(uid, "shimingrenzheng_save").single())
        assertEquals(listOf("1", "王芳"), listOf(user(uid)["isshiming"], user(uid)["realname"]))
        assertEquals("提交成功", toast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun emptyNameOrIdNumberIsNotSent() {
        val uid = login()
        val a = Robolectric.buildActivity(ShimingRengzhengActivity::class.java).setup().get()
        // A name of only spaces counts as empty. The same activity is reused because a refused
        // submit does not finish it.
        submit(a, "  ", "33010619900101002X")
        assertEquals("请输入姓名", toast())
        submit(a, "王芳", "")
        assertEquals("请输入身份证号", toast())
        assertEquals(0, posted(uid, "shimingrenzheng_save").size)
    }
}
