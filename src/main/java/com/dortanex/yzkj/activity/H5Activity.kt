/*
 * Shows a web page in a WebView, loading it through a Sonic session when one can be created and
 * directly otherwise. onCreate reads the url and title extras, then webViewSet shows the loading
 * indicator, prepares the engine and session, installs a WebViewClient, applies the WebView
 * settings and finally starts the load. The WebViewClient shares sonicSession and mloadUrl with
 * the rest of the activity: mloadUrl holds the last intercepted url, which onPageFinished checks
 * to decide whether to close the screen. onDestroy releases the session.
 */
package com.dortanex.yzkj.activity

import com.dortanex.yzkj.utils.Constant
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.webview.SonicRuntimeImpl
import com.dortanex.yzkj.webview.SonicSessionClientImpl
import com.tencent.sonic.sdk.SonicConfig
import com.tencent.sonic.sdk.SonicEngine
import com.tencent.sonic.sdk.SonicSession
import com.tencent.sonic.sdk.SonicSessionConfig

class H5Activity : BaseSimpleActivity() {

    private var url: String = ""
    private var fromPage: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string before Constant.serverUrl is applied, so url is
        // never null.
        url = Constant.serverUrl(intent?.getStringExtra("url") ?: "")
        fromPage = intent?.getStringExtra("fromPage") ?: ""
        // The fromPage extra doubles as the toolbar title; an absent extra leaves the title empty.
        toolbarTitle?.text = fromPage
        webViewSet()
    }

    private fun webViewSet() {
        showLoading()

        // Create the Sonic engine once, then a session for the page url.
        if (!SonicEngine.isGetInstanceAllowed()) {
            // The engine is created only when isGetInstanceAllowed is false, so opening this
            // screen again reuses the existing engine.
            SonicEngine.createInstance(SonicRuntimeImpl(this), SonicConfig.Builder().build())
        }

        val sessionConfigBuilder = SonicSessionConfig.Builder()
        sessionConfigBuilder.setSupportLocalServer(true)

        // If createSession gives null, sessionClientImpl stays null too and the page is loaded
        // directly at the end of this method.
        sonicSession = SonicEngine.getInstance().createSession(url, sessionConfigBuilder.build())
        // The client is bound to the session here but receives its WebView only after the settings
        // below are applied.
        val sessionClientImpl = sonicSession?.let { session ->
            SonicSessionClientImpl().apply {
                session.bindClient(this)
            }
        }

        findViewById<WebView?>(R.id.webView)?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return try {
                    // Kept in a field so onPageFinished can tell which url was intercepted last.
                    mloadUrl = request?.url?.toString()
                    if (mloadUrl?.startsWith("http") == true || mloadUrl?.startsWith("https") == true) {
                        view?.loadUrl(mloadUrl!!)
                        AppUtil.debug("webView", "加载http、https----->")
                        return false
                    } else {
                        // Non-http schemes are handed to other apps
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(mloadUrl)
                        startActivity(intent)
                        AppUtil.debug("webView", "加载特殊url----->")
                        return true
                    }

                } catch (e: Exception) {
                    AppUtil.debug("webView Exception", e.toString())
                    return false
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // Tells the Sonic client the page finished, when a session exists, then hides the
                // indicator shown at the start of webViewSet.
                sonicSession?.sessionClient?.pageFinish(url)
                dismissLoading()
                AppUtil.debug("loadUrl--->", mloadUrl ?: "")
                // When the last intercepted url was a weixin: link, which was handed to another
                // app, this screen closes once the page finishes.
                if (mloadUrl?.startsWith("weixin:") == true) {
                    AppUtil.debug("webView", "加载特殊url加载完成----->")
                    finish()
                }
            }
        }
        // The settings are applied before the load below starts, so the first page already runs
        // with JavaScript and DOM storage enabled.
        val settings: WebSettings? = findViewById<WebView?>(R.id.webView)?.settings
        settings?.javaScriptEnabled = true
        settings?.allowContentAccess = true
        settings?.databaseEnabled = true
        settings?.domStorageEnabled = true
        settings?.useWideViewPort = true
        settings?.loadWithOverviewMode = true

        // bindWebView runs before clientReady so the session has a WebView to load into.
        if (sessionClientImpl != null) {
            sessionClientImpl.bindWebView(findViewById(R.id.webView))
            sessionClientImpl.clientReady()
        } else {
            findViewById<WebView?>(R.id.webView)?.loadUrl(url)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_h5

    /**
     * Null until webViewSet runs; read by onPageFinished and released in onDestroy.
     */
    private var sonicSession: SonicSession? = null

    override fun onDestroy() {
        sonicSession?.destroy()
        super.onDestroy()
    }
    /**
     * Last url seen by shouldOverrideUrlLoading; null until a navigation is intercepted.
     */
    private var mloadUrl: String? = null

}
