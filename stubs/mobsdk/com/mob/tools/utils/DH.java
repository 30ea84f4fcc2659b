// Stand-in for MobSDK's com.mob.tools.utils.DH (device helper): only SyncMtd.getApplication().
package com.mob.tools.utils;

import android.app.Application;

public class DH {

    public static class SyncMtd {

        /** The running Application (the SDK finds it on its own, without being given a Context). */
        public static Application getApplication() {
            try {
                return (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no current Application", e);
            }
        }
    }
}
