/*
 * Tests step 2 of profile setup. open() builds the screen with the extras step 1 passes and
 * declines the location prompt. submitPicker() opens a picker dialog, taps rows by their label and
 * confirms. The first test fills every field, then checks the avatar upload and that step 3
 * receives each field as a string extra. The second walks the checks in order: avatar, empty
 * nickname, forbidden nickname, taken nickname, birthday, city, and finally a failed upload.
 */
package com.dortanex.yzkj.activity.login

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ImproveInfoActivity2Test : AppTest() {
    /** Opens step 2 as step 1 does, and declines the location prompt (the city is then picked by hand). */
    private fun open(): ImproveInfoActivity2 {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImproveInfoActivity2::class.java)
            .putExtra("userId", "20902").putExtra("userSign", "usersig:20902").putExtra("sex", "2").putExtra("appToken", "tk2")
        val screen = Robolectric.buildActivity(ImproveInfoActivity2::class.java, intent).setup().get()
        // The location prompt shows on start; declining it leaves the city empty, so the picker
        // has to set it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNotAgree).performClick()
        return screen
    }

    /** Opens a picker, taps the named rows (one per wheel, top first) and confirms. */
    private fun submitPicker(open: View, vararg rows: String) {
        open.performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // Rows are tapped top wheel first. The !! makes a missing label fail at once instead of
        // clicking nothing.
        for (row in rows) tapTarget(dialog.window!!.decorView, row)!!.performClick()
        tapTarget(dialog.window!!.decorView, "确定")!!.performClick()
    }

    @Test
    fun profileIsUploadedAndCarriedToTheDeclarationStep() {
        val screen = open()
        screen.findViewById<EditText>(R.id.edtnicheng).setText("林小夏")
        settle()
        // The nickname is checked as the text changes; after settle() the label reads 占用 for a
        // name the backend reports as taken.
        assertEquals("占用", screen.findViewById<TextView>(R.id.keyong).text.toString())
        // The surrounding spaces are trimmed: the availability check passes and the name reaches
        // step 3 without them.
        screen.findViewById<EditText>(R.id.edtnicheng).setText(" 春日来信 ")
        settle()
        assertEquals("可用", screen.findViewById<TextView>(R.id.keyong).text.toString())
        // No rows are tapped, so the picker's default is confirmed; the expected birthday below is
        // today minus 18 years.
        submitPicker(screen.findViewById(R.id.shengrilayout))
        submitPicker(screen.findViewById(R.id.chengshilayout), "四川省", "绵阳市", "涪城区")
        // Only the city is displayed. Province and city travel on as separate extras, and the
        // district row picked above is not passed on.
        assertEquals("绵阳市", screen.findViewById<TextView>(R.id.chengshi).text.toString())
        screen.findViewById<EditText>(R.id.edtyaoqingma).setText("ABC12")
        // Sets the avatar file directly on picSelectHolder, which skips the image picker.
        screen.picSelectHolder!!.card1File = picture("avatar.png")

        screen.findViewById<View>(R.id.tvPhoneLogin).performClick()
        settle()
        val step3 = shadowOf(screen).nextStartedActivity
        assertEquals(ImproveInfoActivity3::class.java.name, step3.component!!.className)
        // The default birthday is formatted as yyyy-MM-dd with Locale.ROOT, so the digits do not
        // depend on the device locale. It is then split into nian, yue and ri.
        val birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }
        // touxiang must be the url from the last uploadFile request body, so step 3 only ever
        // receives the uploaded URL on the backend's own server.
        val uploaded = (backend.table("requests").last { it["path"] == "uploadFile" }["body"] as Map<*, *>)["url"]
        assertEquals(listOf("20902", "usersig:20902", "2", "tk2", uploaded, "春日来信")
                + SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(birthday.time).split("-") + listOf("四川省", "绵阳市", "ABC12"),
            listOf("userId", "userSign", "sex", "appToken", "touxiang", "nicheng", "nian", "yue", "ri", "sheng", "shi", "yaoqingma")
                .map { step3.getStringExtra(it) })
        assertTrue((uploaded as String).startsWith(backend.url()))
    }

    @Test
    fun missingOrRefusedProfileFieldsStopTheStep() {
        val screen = open()
        val next = screen.findViewById<View>(R.id.tvPhoneLogin)
        next.performClick()
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast())
        screen.picSelectHolder!!.card1File = picture("avatar.png")
        next.performClick()
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        // This name is refused outright: the label reads 不可用, and next gives 昵称不可用 rather than the
        // "taken" toast.
        screen.findViewById<EditText>(R.id.edtnicheng).setText("官方小助手")
        settle()
        assertEquals("不可用", screen.findViewById<TextView>(R.id.keyong).text.toString())
        next.performClick()
        assertEquals("昵称不可用", ShadowToast.getTextOfLatestToast())
        // A taken name gets its own toast, 昵称被占用, distinct from the refused one.
        screen.findViewById<EditText>(R.id.edtnicheng).setText("阿杰")
        settle()
        next.performClick()
        assertEquals("昵称被占用", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.edtnicheng).setText("夏夜晚风")
        settle()
        next.performClick()
        assertEquals("请选择出生年月", ShadowToast.getTextOfLatestToast())
        submitPicker(screen.findViewById(R.id.shengrilayout))
        next.performClick()
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast())
        submitPicker(screen.findViewById(R.id.chengshilayout), "四川省", "绵阳市")
        val server = System.getProperty("yzkj.server")
        // ServerSocket(0) takes a free port and use closes it again, so nothing listens there and
        // the avatar upload fails. The finally block restores the old server for later tests.
        System.setProperty("yzkj.server", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }) // a stopped server
        try {
            next.performClick()
            settle()
        } finally {
            System.setProperty("yzkj.server", server)
        }
        assertEquals("头像上传失败,请重试", ShadowToast.getTextOfLatestToast())
        // A failed upload must start nothing, so the flow stops before step 3.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
