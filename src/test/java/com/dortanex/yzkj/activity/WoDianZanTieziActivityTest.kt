/*
 * Likes two of another user's three posts and favourites the third through the backend, then opens
 * the screen and reads post ids from the lists of its DianzantieziFragment tabs. Tab index follows
 * the order of the DianzantieziFragment instances in the fragment manager. Unliking from the first
 * tab must remove the like in the backend and drop the post from the reloaded list.
 */
package com.dortanex.yzkj.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.UserDongTaiAdapter
import com.dortanex.yzkj.fragment.DianzantieziFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The posts I liked (tab 1) and favourited (tab 2). */
@RunWith(RobolectricTestRunner::class)
class WoDianZanTieziActivityTest : AppTest() {

    @Test
    fun likedAndFavouritedTabsAndUnlikeDropsThePost() {
        val me = login(mapOf("phone" to "13900002501"))
        val other = backend.addUser(mapOf("phone" to "13900002502", "nickname" to "作者"))
        // The ids keep posting order, so posts[1] was both posted and liked after posts[0].
        val posts = listOf("一", "二", "三").map { backend.call(other, "/dynamic_fabu", mapOf("type" to "1", "content" to it))["id"] }
        backend.call(me, "/dynamic_dianzan", mapOf("id" to posts[0]))
        backend.call(me, "/dynamic_dianzan", mapOf("id" to posts[1]))
        backend.call(me, "/dynamic_shoucang", mapOf("id" to posts[2]))

        val page = Robolectric.buildActivity(WoDianZanTieziActivity::class.java).setup().get()
        settle()
        fun list(tab: Int) = page.supportFragmentManager.fragments.filterIsInstance<DianzantieziFragment>()[tab]
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun ids(tab: Int) = (list(tab).adapter as UserDongTaiAdapter).data.map { it.id }
        // The liked tab lists the later like first: posts[1] before posts[0].
        assertEquals(listOf(posts[1], posts[0]), ids(0))

        // tapping the like icon of a liked post unlikes it; the list reloads without it
        row(list(0), 0).findViewById<View>(R.id.dianzantu).performClick()
        settle()
        // Both the backend like and the list row for posts[1] must be gone, leaving only posts[0].
        assertFalse(backend.table("likes").any { it["from"] == me && it["to"] == posts[1] })
        assertEquals(listOf(posts[0]), ids(0))

        // The pager page and the fragment index both use 1 for the favourites tab, which holds
        // only posts[2].
        page.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        settle()
        assertEquals(listOf(posts[2]), ids(1))
    }
}
