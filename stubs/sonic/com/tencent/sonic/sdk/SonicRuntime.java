// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicRuntime: what the host app supplies to the engine. This
// stand-in engine only needs the Context and a log sink.
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        if (context == null) throw new NullPointerException("context must not be null");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** level is an android.util.Log priority (Log.DEBUG, Log.INFO...). */
    public abstract void log(String tag, int level, String message);
}
