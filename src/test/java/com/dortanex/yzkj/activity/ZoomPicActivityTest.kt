package com.dortanex.yzkj.activity

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import com.stx.xhb.xbanner.XBanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZoomPicActivityTest : AppTest() {
    @Test
    fun viewerPagesThroughPicturesFromTheTappedOneAndATapCloses() {
        MMKVUtils.setPrivacyready(true)
        val app = RuntimeEnvironment.getApplication()
        // (a local file:// picture is shown by ImageView.setImageURI, whose decoder Robolectric's default graphics lack)
        val urls = arrayListOf(backend.url() + "/static/p1.png", backend.url() + "/static/p2.png", backend.url() + "/static/p3.png")
        val zoom = Robolectric.buildActivity(ZoomPicActivity::class.java, Intent(app, ZoomPicActivity::class.java)
            .putStringArrayListExtra("imgUrl", urls).putExtra("isLoca", false).putExtra("position", 1)).setup().get()
        val pager = zoom.findViewById<XBanner>(R.id.xBanner).viewPager
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        val pages = (0 until pager.childCount).map { pager.getChildAt(it) as ImageView }
        assertEquals(3, pages.size)
        // Image loading does not finish at once, so the test waits until all three pages have a
        // drawable before tapping.
        waitFor { pages.all { it.drawable != null } }

        // a finger tap (PhotoView reports clicks on a confirmed single tap)
        val t = SystemClock.uptimeMillis()
        pages[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // UP comes 50 ms after DOWN at the same point, which makes a short tap rather than a drag.
        pages[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // A single tap is confirmed only after the double-tap window passes, so the looper is
        // advanced one second before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(zoom.isFinishing)
    }
}
