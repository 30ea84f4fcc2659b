/*
 * Covers both modes of BianjiWenanActivity, chosen by the type extra: nicheng edits the nickname
 * and xuanyan the declaration, each prefilled from the content extra. Saving valid text finishes
 * the screen and stores the text on the user. Empty text shows a toast before any request, and a
 * taken nickname shows one after the server refuses it. In both cases the screen stays open.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BianjiWenanActivityTest : AppTest() {
    @Test
    fun nicknameAndDeclarationAreSaved() {
        val uid = login(mapOf("nickname" to "旧名字", "xuanyan" to "旧的交友宣言"))
        // BianjiActivity passes the shown text as "content"
        val nick = Robolectric.buildActivity(BianjiWenanActivity::class.java,
            Intent().putExtra("type", "nicheng").putExtra("content", "旧名字")).setup().get()
        assertEquals("旧名字", nick.findViewById<EditText>(R.id.edtnicheng).text.toString())
        // Each mode's VIP hint names its own limit: 3 for the nickname and 5 for the declaration.
        assertTrue(nick.findViewById<TextView>(R.id.viptishi).text.contains("修改3次昵称"))
        nick.findViewById<EditText>(R.id.edtnicheng).setText("新名字")
        nick.findViewById<View>(R.id.wancheng).performClick()
        settle()
        assertTrue(nick.isFinishing)

        val decl = Robolectric.buildActivity(BianjiWenanActivity::class.java,
            Intent().putExtra("type", "xuanyan").putExtra("content", "旧的交友宣言")).setup().get()
        assertEquals("旧的交友宣言", decl.findViewById<EditText>(R.id.edtxuanyan).text.toString())
        assertTrue(decl.findViewById<TextView>(R.id.viptishi2).text.contains("修改5次自我介绍"))
        decl.findViewById<EditText>(R.id.edtxuanyan).setText("周末一起去爬山吧")
        decl.findViewById<View>(R.id.wancheng).performClick()
        settle()
        assertTrue(decl.isFinishing)

        // Both fields are read back from the stored user, so the saves went through the server and
        // not just the screen.
        assertEquals("新名字" to "周末一起去爬山吧", user(uid)["nickname"] to user(uid)["xuanyan"])
    }

    @Test
    fun emptyOrTakenTextIsRefusedAndTheScreenStays() {
        val uid = login()
        // Another user already holds this nickname, so saving it must be refused.
        newUser(mapOf("nickname" to "有人用了"))
        val nick = Robolectric.buildActivity(BianjiWenanActivity::class.java,
            Intent().putExtra("type", "nicheng").putExtra("content", "")).setup().get()
        nick.findViewById<View>(R.id.wancheng).performClick()
        // No settle() before this check, so the toast must appear at once, before any request.
        assertEquals("请输入昵称", toast())
        nick.findViewById<EditText>(R.id.edtnicheng).setText("有人用了")
        nick.findViewById<View>(R.id.wancheng).performClick()
        settle()
        assertEquals("昵称被占用", toast())
        assertFalse(nick.isFinishing)

        val decl = Robolectric.buildActivity(BianjiWenanActivity::class.java,
            Intent().putExtra("type", "xuanyan").putExtra("content", "")).setup().get()
        decl.findViewById<View>(R.id.wancheng).performClick()
        assertEquals("请输入宣言内容", toast())
        // Exactly one update_member_info post, the taken nickname attempt; the two empty attempts
        // sent nothing.
        assertEquals(1, posted(uid, "update_member_info").size)
    }
}
