// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicSession: one page load. As in Sonic, the session fetches the
// page itself as soon as it is created (nothing is cached); once a client is bound and reports clientReady() and
// the page has arrived, the client is given the HTML (loadDataWithBaseUrlAndHeader, with the session URL as base).
// If the page cannot be fetched (not http, unreachable, not 200) the client is asked to load the URL itself.
package com.tencent.sonic.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class SonicSession {
    private final String url;
    private final SonicRuntime runtime;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SonicSessionClient sessionClient;
    private boolean ready, fetched, loaded;
    private String html, charset;

    SonicSession(String url, SonicSessionConfig config, SonicRuntime runtime) {
        this.url = url;
        this.runtime = runtime;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, "SonicSession").start();
    }

    public String getUrl() {
        return url;
    }

    /** False if a client is already bound. */
    public boolean bindClient(SonicSessionClient client) {
        if (sessionClient != null) return false;
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    /** Releases the session: a page that arrives later goes to no client. */
    public void destroy() {
        loaded = true;
        sessionClient = null;
    }

    boolean onClientReady() {
        if (sessionClient == null || ready) return false;
        ready = true;
        deliver();
        return true;
    }

    void onClientPageFinished(String pageUrl) {
        runtime.log("SonicSession", Log.INFO, "pageFinish " + pageUrl);
    }

    private void fetch() {
        String body = null, cs = "utf-8";
        try {
            if (!url.startsWith("http")) throw new IOException("not http");
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            if (c.getResponseCode() == 200) {
                String type = c.getContentType();
                if (type != null && type.contains("charset=")) cs = type.substring(type.indexOf("charset=") + 8).trim();
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    body = out.toString(cs);
                }
            }
            c.disconnect();
        } catch (IOException e) {
            runtime.log("SonicSession", Log.WARN, "fetch " + url + ": " + e);
        }
        final String page = body, pageCharset = cs;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fetched = true;
                html = page;
                charset = pageCharset;
                deliver();
            }
        });
    }

    /** On the main thread, once the client is ready and the fetch is done. */
    private void deliver() {
        if (!ready || !fetched || loaded) return;
        loaded = true;
        if (html != null) {
            runtime.log("SonicSession", Log.INFO, "load data of " + url);
            sessionClient.loadDataWithBaseUrlAndHeader(url, html, "text/html", charset, url, new HashMap<String, String>());
        } else {
            runtime.log("SonicSession", Log.INFO, "load " + url);
            sessionClient.loadUrl(url, new Bundle());
        }
    }
}
