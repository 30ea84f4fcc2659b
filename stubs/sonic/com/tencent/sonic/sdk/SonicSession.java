// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicSession: one page load. Once a client is bound and reports
// clientReady(), the session asks it to load the session URL (straight from the network; nothing is cached).
package com.tencent.sonic.sdk;

import android.os.Bundle;
import android.util.Log;

public class SonicSession {
    private final String url;
    private final SonicRuntime runtime;
    private SonicSessionClient sessionClient;
    private boolean loaded;

    SonicSession(String url, SonicSessionConfig config, SonicRuntime runtime) {
        this.url = url;
        this.runtime = runtime;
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

    boolean onClientReady() {
        if (sessionClient == null || loaded) return false;
        loaded = true;
        runtime.log("SonicSession", Log.INFO, "load " + url);
        sessionClient.loadUrl(url, new Bundle());
        return true;
    }

    void onClientPageFinished(String pageUrl) {
        runtime.log("SonicSession", Log.INFO, "pageFinish " + pageUrl);
    }
}
