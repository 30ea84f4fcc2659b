/*
 * Tests the nearby page FuJinFragment inside MainActivity. With a granted GPS fix, the page shows
 * the city and requests tuijianyonghu_page with type 3 and the fix's coordinates. It lists nearer
 * users first, rebinds a reused row without leftover photos, and sends a non-member from the roam
 * chip to HuiYuanZhongxinActivity. Without permission, declining the prompt still loads users,
 * with empty coordinates. deviceAt sits in the companion so other tests can place the device too.
 */
package com.dortanex.yzkj.fragment

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.activity.HuiYuanZhongxinActivity
import com.dortanex.yzkj.adapter.HomeUserAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FuJinFragmentTest : AppTest() {
    @Test
    fun nearbyUsersFromTheDeviceFix() {
        // The fix is set before login and start, so the page finds it on its first load.
        deviceAt(30.2741, 120.1551)
        login(mapOf("nickname" to "附近的人", "sex" to "1"))
        val main = startMain()
        val page = homePage<FuJinFragment>(main).requireView()
        assertEquals("杭州市", page.findViewById<TextView>(R.id.tvmanyou).text)
        val body = lastBody("tuijianyonghu_page")
        // Page 1 and type 3 go out with longitude before latitude, all as strings.
        assertEquals(listOf("1", "3", "120.1551", "30.2741"), listOf(body["pageNo"], body["type"], body["longitude"], body["latitude"]))
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val data = (list.adapter as HomeUserAdapter).data
        // nearest first: 林小夏 lives at the fix, 阿杰 6 km away in the same city
        assertEquals(listOf("林小夏", "阿杰"), data.map { it.nickname }.filter { it == "林小夏" || it == "阿杰" })
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf("林小夏", "杭州市")))
        // her row, recycled for a user with no photo list, keeps none of her photos
        val photos = row(list, 0).findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(photos.adapter!!.itemCount > 0)
        // Binding item 1 into row 0's holder reuses that row for a user whose photo list is null.
        // The nested photo adapter must then end up empty.
        data[1].xiangceList = null
        (list.adapter as HomeUserAdapter).onBindViewHolder(list.findViewHolderForAdapterPosition(0) as BaseViewHolder, 1)
        // The ?: 0 also lets the rebind pass if it removed the nested adapter instead of emptying
        // it.
        assertEquals(0, photos.adapter?.itemCount ?: 0)

        // a non-VIP tapping the roam chip gets the VIP prompt, not the map
        page.findViewById<View>(R.id.chengshilayout).performClick()
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(texts(prompt.window!!.decorView).contains("需要开通会员后，才能享有此功能"))
        prompt.findViewById<View>(R.id.tvAgree).performClick()
        assertEquals(HuiYuanZhongxinActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun declinedLocationLoadsWithoutCoordinates() {
        // Without deviceAt, no permission or fix exists, so the page has to ask first.
        login(mapOf("nickname" to "不给定位", "sex" to "2"))
        val main = startMain()
        homePage<FuJinFragment>(main)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(texts(ask.window!!.decorView).contains("温馨提示"))
        ask.findViewById<View>(R.id.tvNotAgree).performClick()
        settle()
        val body = lastBody("tuijianyonghu_page")
        // Type stays 3, and the missing coordinates are sent as empty strings.
        assertEquals(listOf("3", "", ""), listOf(body["type"], body["longitude"], body["latitude"]))
        assertTrue((homePage<FuJinFragment>(main).requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as HomeUserAdapter).data.isNotEmpty())
    }

    companion object {
        /** Grants location and gives the emulated device a GPS fix. */
        fun deviceAt(lat: Double, lon: Double) {
            val app = RuntimeEnvironment.getApplication()
            // Both fine and coarse location are granted, so a check for either one passes.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() }
            // The fix is installed as the GPS provider's last known location.
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        }
    }
}
