/*
 * Opens ReportActivity for a post that another user published, with the post id and type "2" as
 * extras, and walks it from an empty submit to a sent report. The open helper builds the activity
 * from an explicit Intent and settles it, so the reasons list is filled before any tap. Checks
 * read both the backend's reports table and its log of requests, the latter to compare the exact
 * fields sent.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Report a post (or a user) with a reason from the server's list. */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest : AppTest() {

    /**
     * The type extra is passed through unchanged and comes back as the request's type field.
     */
    private fun open(id: String, type: String) = Robolectric.buildActivity(ReportActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ReportActivity::class.java).putExtra("id", id).putExtra("type", type))
        .setup().get().also { settle() }

    @Test
    fun reportingAPostSendsTheChosenReasonAndCloses() {
        val me = login(mapOf("phone" to "13900002301"))
        val other = backend.addUser(mapOf("phone" to "13900002302", "nickname" to "发帖人"))
        val post = backend.call(other, "/dynamic_fabu", mapOf("type" to "1", "content" to "广告"))["id"] as String
        val page = open(post, "2")
        val reasons = page.findViewById<RecyclerView>(R.id.recyclerView)
        // There are five reasons, and position 1 is the one whose text is sent later.
        assertEquals(5, reasons.adapter!!.itemCount)

        // no reason picked: the screen's own message, nothing sent
        page.findViewById<View>(R.id.tijiao).performClick()
        settle()
        assertEquals("请选择举报内容", ShadowToast.getTextOfLatestToast())
        assertFalse(backend.table("reports").any { it["uid"] == me })

        // single choice: the last tap wins, and the reason goes alone (no trailing "|")
        row(reasons, 0).performClick()
        row(reasons, 1).performClick()
        page.findViewById<EditText>(R.id.edtjvbao).setText("一直发广告")
        page.findViewById<View>(R.id.tijiao).performClick()
        settle()
        // last picks the newest logged jubao_save request, whose body holds the id, the reason
        // text, the typed content and the type.
        val sent = backend.table("requests").last { it["path"] == "jubao_save" }["body"] as Map<*, *>
        assertEquals(listOf(post, "骚扰谩骂", "一直发广告", "2"), listOf(sent["id"], sent["reason"], sent["content"], sent["type"]))
        assertTrue(backend.table("reports").any { it["uid"] == me && it["target"] == post })
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())
        // A successful report both toasts and finishes the screen.
        assertTrue(page.isFinishing)
    }
}
