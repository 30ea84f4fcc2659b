/*
 * Follows the map screen opened from the chengshilayout row of the nearby tab. The device position
 * set through FuJinFragmentTest.deviceAt drives the first tuijianyonghu_page request. A keyword
 * search lists places, and tapping one moves the camera and reloads. Blank input hides the place
 * list, and a camera move reloads the people for the new point. Last, 确定 passes the point and the
 * city back to FuJinFragment, which reloads there.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.HomeUserAdapter
import com.dortanex.yzkj.fragment.FuJinFragment
import com.dortanex.yzkj.fragment.FuJinFragmentTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DituzhaorenActivityTest : AppTest() {
    @Test
    fun roamTheMapSearchPlacesAndFindPeopleThere() {
        FuJinFragmentTest.deviceAt(30.2741, 120.1551)
        login(mapOf("nickname" to "会员漫游", "sex" to "1", "vipendtime" to "2099-01-01 00:00:00"))
        val main = startMain()
        val fujin = homePage<FuJinFragment>(main).requireView()
        fujin.findViewById<View>(R.id.chengshilayout).performClick()
        val map = next(DituzhaorenActivity::class.java)

        // the device fix moves the camera; the stop is reverse-geocoded and the people near it load
        assertEquals(mapOf("pageNo" to "1", "type" to "3", "longitude" to "120.1551", "latitude" to "30.2741", "sex" to "", "iszhenren" to ""),
            lastBody("tuijianyonghu_page").filterKeys { it != "pageSize" })
        val nearby = map.findViewById<RecyclerView>(R.id.recyclerView2)
        // The people list is checked through its adapter data, not its row views.
        assertEquals("林小夏", (nearby.adapter as HomeUserAdapter).data[0].nickname)

        // keyword search lists places in the city; tapping one moves the camera there and reloads
        val keyword = map.findViewById<EditText>(R.id.edtdidian)
        keyword.setText("西湖")
        // settle() lets the search for the typed text finish; each place row shows a name, then an
        // address.
        settle()
        val places = map.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(View.VISIBLE, places.visibility)
        assertEquals(listOf("西湖风景区", "西湖区龙井路1号"), texts(places.getChildAt(0)))
        clickRow(places, 0)
        // The tapped place's coordinates are sent instead of the device point, and the keyword box
        // is then cleared.
        assertEquals(listOf("120.15", "30.2431"), lastBody("tuijianyonghu_page").let { listOf(it["longitude"], it["latitude"]) })
        assertEquals("", keyword.text.toString())
        assertEquals(View.VISIBLE, nearby.visibility)
        // Whitespace-only text counts as empty: the place list hides and the people list stays.
        keyword.setText("   ")
        settle()
        assertEquals(View.GONE, places.visibility)
        assertEquals(View.VISIBLE, nearby.visibility)

        // the user drags the map to Shanghai: people there come first
        map.findViewById<MapView>(R.id.map).map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(31.2304, 121.4737), 17f))
        // After the camera move the people list reloads for the new centre, so a different person
        // comes first.
        settle()
        assertEquals("温柔的风", (nearby.adapter as HomeUserAdapter).data[0].nickname)
        clickRow(nearby, 0)
        // The started activity is read from the application's shadow queue.
        val open = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, open.component!!.className)

        // 确定 hands the point and city to the nearby tab, which reloads there
        map.findViewById<View>(R.id.queding).performClick()
        settle()
        assertTrue(map.isFinishing)
        // The nearby tab shows the city of the last camera point, not the device's city.
        assertEquals("上海市", fujin.findViewById<TextView>(R.id.tvmanyou).text)
        // The sent longitude and latitude are exactly those given to newLatLngZoom.
        assertEquals(listOf("121.4737", "31.2304"), lastBody("tuijianyonghu_page").let { listOf(it["longitude"], it["latitude"]) })
        assertEquals("温柔的风", (fujin.findViewById<RecyclerView>(R.id.recyclerView).adapter as HomeUserAdapter).data[0].nickname)
    }
}
