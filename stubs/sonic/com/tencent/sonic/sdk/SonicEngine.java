// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicEngine: the process-wide engine that opens a SonicSession
// per page URL. No caching or preloading: each session fetches its page (see SonicSession).
package com.tencent.sonic.sdk;

import android.util.Log;

public class SonicEngine {
    private static SonicEngine instance;

    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) instance = new SonicEngine(runtime, config);
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        return instance;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    public SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        runtime.log("SonicEngine", Log.INFO, "createSession: " + url);
        return new SonicSession(url, sessionConfig, runtime);
    }
}
