/*
 * Checks that each agreement row of AboutUsActivity opens H5Activity with the matching title and a
 * WebView that has JavaScript and DOM storage enabled. The page must be loaded as data, with a
 * base URL on the test backend. Each list entry holds a row id, a toolbar title, an agreement id
 * and an h1 heading; the second entry shows that the title and the heading can differ.
 */
package com.dortanex.yzkj.activity

import android.view.View
import android.webkit.WebView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest : AppTest() {
    @Test
    fun aboutUsOpensTheUserAndPrivacyAgreementsFromTheServer() {
        MMKVUtils.setPrivacyready(true)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        for ((row, title, id, heading) in listOf(listOf(R.id.yonghuxieyi, "用户协议", 1, "用户协议"), listOf(R.id.yinsixieyi, "隐私协议", 2, "隐私政策"))) {
            about.findViewById<View>(row as Int).performClick()
            val h5 = next(H5Activity::class.java)
            assertEquals(title, h5.toolbarTitle!!.text.toString())
            val web = h5.findViewById<WebView>(R.id.webView)
            assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled)
            // The load has not happened yet when the activity appears, so the test polls until the
            // shadow records a loadDataWithBaseURL call.
            waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }
            val page = shadowOf(web).lastLoadDataWithBaseURL
            assertEquals(backend.url() + "/app/display/agreementHtml?id=$id", page.baseUrl)
            assertTrue(page.data, page.data.contains("<h1>$heading</h1>"))
        }
    }
}
