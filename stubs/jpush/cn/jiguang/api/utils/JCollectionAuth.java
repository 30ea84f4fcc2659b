// Stand-in for JCore's cn.jiguang.api.utils.JCollectionAuth: records whether the user allowed the SDK to collect data.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static volatile boolean auth = true;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }

    /** Stand-in only: the last value given to setAuth (true until then). */
    public static boolean getAuth() {
        return auth;
    }
}
