/*
 * Opens the page of topic "22" after the user posts once into it and once into "21". The header
 * shows the topic title and description. The list holds as many rows as the backend has posts for
 * "22", with this user's newest post first. Liking row 0 stores a like and raises that row's count
 * to "1". Joining the topic opens the publish-type dialog, and choosing text opens FatieZiActivity
 * with huati2id "22" and its label preset.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.UserDongTaiAdapter
import com.dortanex.yzkj.fragment.FabuLeixingDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A topic's page: header, its posts, like, and "参与话题" into the publish flow with the topic preset. */
@RunWith(RobolectricTestRunner::class)
class HuatiXiangQingActivityTest : AppTest() {

    @Test
    fun topicHeaderPostsLikeAndJoin() {
        val me = login(mapOf("phone" to "13900001801"))
        // The new post's id is kept to check that it is row 0 and that it is the like's target.
        val mine = backend.call(me, "/dynamic_fabu", mapOf("type" to "1", "content" to "去了厦门", "huati2id" to "22"))["id"]
        // A post in another topic, so it must not be counted on this page.
        backend.call(me, "/dynamic_fabu", mapOf("type" to "1", "content" to "别的话题", "huati2id" to "21"))

        val page = Robolectric.buildActivity(HuatiXiangQingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HuatiXiangQingActivity::class.java).putExtra("id", "22").putExtra("huati1id", ""))
            .setup().get()
        settle()
        assertEquals(listOf("#旅行", "走过的城市与风景"), listOf(R.id.huatititle, R.id.huatidesc).map { page.findViewById<TextView>(it).text.toString() })
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = (list.adapter as UserDongTaiAdapter).data
        // The count comes from the whole posts table, so posts made in topic "22" by other tests
        // count too.
        assertEquals(backend.table("posts").count { it["huati2id"] == "22" }, rows.size)
        assertTrue(rows.size >= 2 && rows[0].id == mine && rows.all { it.huati2name == "旅行" })

        // Liking updates the row's own data (dianzannum) as well as the backend's likes table.
        row(list, 0).findViewById<View>(R.id.dianzantu).performClick()
        settle()
        assertTrue(backend.table("likes").any { it["from"] == me && it["to"] == mine })
        assertEquals(listOf(mine, "1"), listOf(rows[0].id, rows[0].dianzannum))

        page.findViewById<View>(R.id.canyuhuati).performClick()
        settle()
        // single() fails unless exactly one publish-type dialog is shown.
        page.supportFragmentManager.fragments.filterIsInstance<FabuLeixingDialogFragment>().single()
            .requireView().findViewById<View>(R.id.wenzitie).performClick()
        val post = next(FatieZiActivity::class.java)
        assertEquals("22", post.huati2id)
        assertEquals("#旅行", post.findViewById<TextView>(R.id.tianjaihuati).text.toString())
    }
}
