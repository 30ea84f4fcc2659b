/*
 * Covers the feedback screen. The counter shows the trimmed text length out of 500, and pictures
 * are added through the add tile and a gallery row in a dialog. A first submit against a closed
 * port fails with "网络请求异常" and keeps the screen open. A second submit uploads each picture, sends
 * the returned urls joined by "|" to freeback_save, and finishes the screen. Text alone goes out
 * with an empty imgs, and blank text is refused before any request.
 */
package com.dortanex.yzkj.activity

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest : AppTest() {
    private fun open(): FeedbackActivity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get().also { settle() }

    /**
     * Returns the counter text right after typing, which counts trimmed text: "  聊天页面偶尔卡顿 " gives
     * "8/500" and three spaces give "0/500".
     */
    private fun write(a: FeedbackActivity, text: String): String {
        a.findViewById<EditText>(R.id.edtfankui).setText(text)
        return a.findViewById<TextView>(R.id.tvmaxcount).text.toString()
    }

    private fun submit(a: FeedbackActivity) {
        a.findViewById<View>(R.id.tijiao).performClick()
        settle()
    }

    @Test
    fun feedbackWithTwoPicturesUploadsThemAndIsSaved() {
        val me = login(mapOf("nickname" to "反馈者"))
        // Granted before the screen opens, so the gallery route in the loop runs with the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val a = open()
        assertEquals("8/500", write(a, "  聊天页面偶尔卡顿 "))
        val pics = a.findViewById<RecyclerView>(R.id.recyclerView)
        for (name in listOf("shot1.png", "shot2.png", "shot3.png")) {
            // The picker clock is reset before every pick, so each of the three taps counts as a
            // new pick.
            resetPickerClock()
            // The add tile is always the last item, so its index is itemCount - 1 after each added
            // picture.
            clickRow(pics, pics.adapter!!.itemCount - 1) // the "add" tile
            clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvContent), 1) // 从相册中选取
            pickFromGallery(a, name)
        }
        // The newest pick is listed first, so deleting row 0 removes shot3.png and leaves two
        // pictures plus the add tile, hence an itemCount of 3.
        clickRow(pics, 0, R.id.deleteIcon1) // the last pick, shown first, is taken out again
        Thread.sleep(200)
        settle()
        assertEquals(3, pics.adapter!!.itemCount)
        val server = System.getProperty("yzkj.server")
        // ServerSocket(0) takes a free port and closes it at once, so requests to it fail. The old
        // server property is put back in finally even if submit throws.
        System.setProperty("yzkj.server", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }) // a stopped server
        try {
            submit(a)
        } finally {
            System.setProperty("yzkj.server", server)
        }
        assertEquals("网络请求异常", toast())
        assertFalse(a.isFinishing)
        // Uploads already recorded are counted, so only the second submit's uploads are compared
        // below.
        val uploadsBefore = backend.table("requests").count { it["path"] == "uploadFiles" }

        a.findViewById<View>(R.id.tijiao).performClick()
        waitFor { a.isFinishing }
        val uploaded = backend.table("requests").filter { it["path"] == "uploadFiles" }.drop(uploadsBefore).map { (it["body"] as Map<*, *>)["url"] }
        assertEquals(2, uploaded.size)
        val sent = posted(me, "freeback_save").single()
        assertEquals("聊天页面偶尔卡顿", sent["content"])
        // The urls are compared as sets, so their order in the joined string is not checked.
        assertEquals(uploaded.toSet(), (sent["imgs"] as String).split("|").toSet())
        val saved = backend.table("feedback").last()
        assertEquals(me, saved["uid"])
        assertEquals(uploaded.toSet(), (saved["imgs"] as List<*>).toSet())
        assertEquals("提交成功", toast())
    }

    @Test
    fun emptyFeedbackIsRefusedAndTextAloneGoesWithoutPictures() {
        val me = login(mapOf("nickname" to "短反馈"))
        val a = open()
        assertEquals("0/500", write(a, "   "))
        submit(a)
        assertEquals("请填写您的反馈意见", toast())
        assertEquals(emptyList<Any>(), posted(me, "freeback_save"))
        assertFalse(a.isFinishing)

        write(a, "希望增加夜间模式")
        submit(a)
        // With no pictures, imgs is sent as the empty string next to the typed content.
        assertEquals(listOf(mapOf("content" to "希望增加夜间模式", "imgs" to "")), posted(me, "freeback_save"))
        assertEquals("提交成功", toast())
    }
}
