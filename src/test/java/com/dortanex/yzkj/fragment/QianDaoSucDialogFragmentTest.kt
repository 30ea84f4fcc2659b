/*
 * Checks the daily check-in on MainActivity's first start. The success dialog must show the new
 * note count, and both the backend and the in-memory login user must record the check-in. The
 * button dismisses the dialog. A second start on the same day neither shows the dialog nor adds
 * notes.
 */
package com.dortanex.yzkj.fragment

import android.view.View
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QianDaoSucDialogFragmentTest : AppTest() {
    @Test
    fun theDaysFirstStartChecksInOnce() {
        val me = login(mapOf("nickname" to "每日签到", "sex" to "2"))
        val main = startMain()
        val dialog = main.supportFragmentManager.findFragmentByTag("QianDaoSucDialogFragment") as QianDaoSucDialogFragment
        // a new user has 1 note, the check-in gives 1 more
        assertTrue(texts(dialog.requireView()).containsAll(listOf("签到成功，获得1张小纸条", "2")))
        assertEquals("2", backend.table("users").single { it["id"] == me }["xiaozhitiao"])
        // The in-memory current user is updated as well, not only the backend row.
        assertEquals("1", MainActivity.currentLoginUser?.todayisqiandao)
        dialog.requireView().findViewById<View>(R.id.lingquzhitiao).performClick()
        settle()
        assertNull(main.supportFragmentManager.findFragmentByTag("QianDaoSucDialogFragment"))

        // later the same day: no second check-in
        val again = startMain()
        assertNull(again.supportFragmentManager.findFragmentByTag("QianDaoSucDialogFragment"))
        // Still "2", because the second start gave no extra note.
        assertEquals("2", backend.table("users").single { it["id"] == me }["xiaozhitiao"])
    }
}
