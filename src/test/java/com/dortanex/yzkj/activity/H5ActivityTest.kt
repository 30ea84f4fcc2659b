/*
 * Opens the web page screen on an agreement url and checks how its WebViewClient routes links. The
 * page text arrives through loadDataWithBaseURL. An http link to the backend is loaded in the same
 * WebView, and other schemes go to other apps as an ACTION_VIEW intent. The next onPageFinished
 * finishes the screen only after a weixin link has been handed off; after a tel link the screen
 * stays open.
 */
package com.dortanex.yzkj.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dortanex.yzkj.AppTest
import com.dortanex.yzkj.R
import com.dortanex.yzkj.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class H5ActivityTest : AppTest() {
    /**
     * A minimal main-frame GET request with a gesture, enough for shouldOverrideUrlLoading to read
     * its url.
     */
    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun webLinksStayInThePageOtherSchemesGoToOtherAppsAndWeixinCloses() {
        MMKVUtils.setPrivacyready(true)
        val h5 = Robolectric.buildActivity(H5Activity::class.java, Intent(RuntimeEnvironment.getApplication(), H5Activity::class.java)
            .putExtra("url", "http://203.0.113.10/app/display/agreementHtml?id=4").putExtra("fromPage", "榜单规则")).setup().get()
        val web = h5.findViewById<WebView>(R.id.webView)
        // The page text arrives asynchronously, so the test waits until loadDataWithBaseURL has
        // been used.
        waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("榜单按礼物对应的爱豆数排名"))
        val client = shadowOf(web).webViewClient

        // false means the WebView handles the link itself, and lastLoadedUrl confirms that it was
        // loaded there.
        assertFalse(client.shouldOverrideUrlLoading(web, link(backend.url() + "/app/display/agreementHtml?id=6")))
        assertEquals(backend.url() + "/app/display/agreementHtml?id=6", shadowOf(web).lastLoadedUrl)
        // true means the client took the link and started an activity for it, which started()
        // returns.
        assertTrue(client.shouldOverrideUrlLoading(web, link("tel:4001234567")))
        started()!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("tel:4001234567", it.dataString) }
        client.onPageFinished(web, shadowOf(web).lastLoadedUrl) // the shown page finishes loading
        assertFalse(h5.isFinishing)

        assertTrue(client.shouldOverrideUrlLoading(web, link("weixin://wap/pay?prepayid=wx1")))
        assertEquals("weixin://wap/pay?prepayid=wx1", started()!!.dataString)
        client.onPageFinished(web, shadowOf(web).lastLoadedUrl) // the shown page finishes loading
        assertTrue(h5.isFinishing)
    }
}
