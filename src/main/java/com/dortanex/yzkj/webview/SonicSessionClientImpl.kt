/*
 * Holds one WebView reference set through bindWebView and forwards each load request of a Sonic
 * session to it. The owner must bind the view before the session delivers content.
 */
package com.dortanex.yzkj.webview

import android.os.Bundle
import android.webkit.WebView
import com.tencent.sonic.sdk.SonicSessionClient

/**
 * Bridges a Sonic session to the page's WebView: whatever the session asks to load is loaded into
 * the bound WebView. Until bindWebView is called the requests are dropped.
 */
class SonicSessionClientImpl : SonicSessionClient() {
    private var webView: WebView? = null

    /**
     * Passing null unbinds the view, and later loads are then ignored.
     */
    fun bindWebView(webView: WebView?) {
        this.webView = webView
    }

    override fun loadUrl(url: String?, extraData: Bundle?) {
        // extraData is not used, and a null url is ignored.
        url?.let { webView?.loadUrl(it) }
    }

    override fun loadDataWithBaseUrl(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        // Null data loads as an empty page.
        webView?.loadDataWithBaseURL(baseUrl, data ?: "", mimeType, encoding, historyUrl)
    }

    override fun loadDataWithBaseUrlAndHeader(
        baseUrl: String?,
        data: String?,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?,
        headers: HashMap<String, String>?
    ) {
        // The headers are dropped; the data loads exactly as it would without them.
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl)
    }
}
