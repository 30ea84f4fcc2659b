/*
 * Sets up follows among five new users through /guanzhu_member, logs in as the bystander and opens
 * TadeGuanzhuFensiActivity for one of them in both modes. The fromPage extra, "guanzhu" or
 * "fensi", picks the title and which list loads, and id names whose list it is.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TadeGuanzhuFensiActivityTest : AppTest() {
    private fun open(fromPage: String, id: String) = Robolectric.buildActivity(TadeGuanzhuFensiActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TadeGuanzhuFensiActivity::class.java).putExtra("fromPage", fromPage).putExtra("id", id))
        .setup().get().also { settle() }

    @Test
    fun herFollowsAndFansAreListedAndATapOpensTheProfile() {
        val me = newUser("路过的我")
        val her = newUser("人缘好的她")
        val c = newUser("她关注的C")
        val d = newUser("她关注的D")
        val e = newUser("她的粉丝E")
        // Each pair follows its second member, so her follows are C and D and her fans are E and
        // me.
        for ((from, to) in listOf(her to c, her to d, e to her, me to her)) backend.call(from, "/guanzhu_member", mapOf("uid" to to))
        logIn(me)

        val follows = open("guanzhu", her)
        assertEquals("TA的关注", follows.getToolbarTitle()!!.text.toString())
        val list = follows.findViewById<RecyclerView>(R.id.recyclerView)
        // The list is newest first: D was followed after C.
        assertEquals(listOf("她关注的D", "她关注的C"), names(list))
        clickRow(list, 1)
        val profile = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Row 1 is C, so the profile opens with C's id.
        assertEquals(listOf(UserInfoActivity::class.java.name, c), listOf(profile.component?.className, profile.getStringExtra("id")))

        val fans = open("fensi", her)
        assertEquals("TA的粉丝", fans.getToolbarTitle()!!.text.toString())
        // This list is also newest first, because my follow came after E's.
        assertEquals(listOf("路过的我", "她的粉丝E"), names(fans.findViewById(R.id.recyclerView)))
    }
}
