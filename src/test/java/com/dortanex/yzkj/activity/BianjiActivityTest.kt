/*
 * Drives the profile pickers of BianjiActivity and checks what reaches the backend. Wheel fields
 * are set by clicking a row's text in the XuanzeDialogFragment wheel. List fields are set by
 * clicking grid rows in XuanzeJiaoyouDialogFragment. The birthday is set by confirming the latest
 * dialog as it opens. The first test reads the stored user, and the screen after a pause and
 * resume. The second confirms each list dialog with nothing picked and checks the toast and that
 * no update was posted.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BianjiActivityTest : AppTest() {
    /**
     * settle() runs first so that a dialog shown by the preceding click is committed and can be
     * found by its tag; the cast throws if no fragment has that tag.
     */
    private fun dialog(screen: BianjiActivity, tag: String): View {
        settle()
        return (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /** Picks the wheel row with this text and confirms. */
    private fun wheel(screen: BianjiActivity, row: String) {
        val view = dialog(screen, "XuanzeDialogFragment")
        // The wheel's first child is taken as the container of the row TextViews; first{} throws
        // if no row has exactly this text.
        val rows = (view.findViewById<WheelView>(R.id.wheelView).getChildAt(0) as ViewGroup)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == row }.performClick()
        view.findViewById<View>(R.id.queding).performClick()
        settle()
    }

    /** Taps these rows of the server-loaded grid and confirms. */
    private fun grid(screen: BianjiActivity, vararg rows: Int) {
        val view = dialog(screen, "XuanzeJiaoyouDialogFragment")
        // Rows are tapped in the given order, so passing several rows makes a multi-pick.
        for (row in rows) clickRow(view.findViewById<RecyclerView>(R.id.recyclerView), row)
        view.findViewById<View>(R.id.wancheng).performClick()
        settle()
    }

    @Test
    fun wheelsPickersAndListsSaveEachField() {
        val uid = login(mapOf("nickname" to "阿土", "shengao" to "181"))
        val controller = Robolectric.buildActivity(BianjiActivity::class.java).setup()
        val screen = controller.get()
        settle()
        // The height is stored as 181 and shown with a cm suffix.
        assertEquals(listOf("阿土", "181cm"), listOf(R.id.nicheng, R.id.sehengao).map { screen.findViewById<TextView>(it).text.toString() })

        screen.findViewById<View>(R.id.sehngaolay).performClick()
        wheel(screen, "175cm")
        screen.findViewById<View>(R.id.tizhonglay).performClick()
        wheel(screen, "52kg")
        screen.findViewById<View>(R.id.quanlinglay).performClick()
        wheel(screen, "4年")
        screen.findViewById<View>(R.id.qingganlay).performClick()
        grid(screen, 1)
        screen.findViewById<View>(R.id.rengelay).performClick()
        grid(screen, 2)
        screen.findViewById<View>(R.id.jiaoyoumudilay).performClick()
        // Rows 0 and 2 are stored as ids 1 and 3, so in this data each grid id is the row index
        // plus one; row 1 gives 2 and row 2 gives 3 above too.
        grid(screen, 0, 2)
        screen.findViewById<View>(R.id.shengrilay).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // Confirmed without turning the wheels, so the stored date is the value the picker opens
        // on.
        tapTarget(picker.window!!.decorView, "确定")!!.performClick()
        settle()

        val u = user(uid)
        // Each wheel saves the bare number without its unit: 175cm is stored as 175, 52kg as 52
        // and 4年 as 4.
        assertEquals(listOf("175", "52", "4", "2", "3"), listOf(u["shengao"], u["tizhong"], u["quanling"], u["qingganzhuangtaiId"], u["rengeleixingId"]))
        assertEquals(listOf("1", "3"), u["jiaoyoumudi"])
        assertEquals(screen.findViewById<TextView>(R.id.shengri).text.toString(), u["birthday"])
        // the picker offers adult birthdays: it opens eighteen years back
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18, u["birthday"].toString().take(4).toInt())

        // The labels are read after a pause and resume, so they must still show the picks; two
        // grid picks in one field are joined with 、.
        controller.pause().resume()
        settle()
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("175cm", "52kg", "4年", "恋爱中", "ISTJ", "找对象、找搭子")))
    }

    @Test
    fun confirmingNothingInAListShowsItsPrompt() {
        val uid = login()
        val screen = Robolectric.buildActivity(BianjiActivity::class.java).setup().get()
        for ((row, prompt) in listOf(R.id.jiaoyoumudilay to "请选择交友目的", R.id.qingganlay to "请选择你的情感状态", R.id.rengelay to "请选择人格类型")) {
            screen.findViewById<View>(row).performClick()
            val tag = "XuanzeJiaoyouDialogFragment"
            dialog(screen, tag).findViewById<View>(R.id.wancheng).performClick()
            assertEquals(prompt, toast())
            (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dismiss()
            settle()
        }
        // Nothing is posted to either endpoint, so an empty confirm sends no update.
        assertEquals(0, posted(uid, "update_member_jiaoyoumudi").size + posted(uid, "update_member_info").size)
    }
}
