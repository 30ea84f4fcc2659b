// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerificationInterface. No carrier: one-tap sign-in works
// only when the JVM system property "yzkj.jverify.phone" holds the phone number the "SIM" has. Then preLogin
// answers 7000 and loginAuth 6000 with the token "jv:" + that number (the backend stand-in accepts it); otherwise
// preLogin answers 7001 and loginAuth 6001. Results arrive on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    /** Stand-in only: the system property holding the phone number one-tap sign-in yields. */
    public static final String PHONE_PROPERTY = "yzkj.jverify.phone";

    private static final int PRE_LOGIN_OK = 7000;
    private static final int PRE_LOGIN_FAILED = 7001;
    private static final int LOGIN_OK = 6000;
    private static final int LOGIN_FAILED = 6001;
    private static final String OPERATOR = "CM";

    private static volatile JVerifyUIConfig uiConfig;

    public static void setDebugMode(boolean debug) {
        // only changes the SDK's own logging
    }

    public static void init(Context context) {
        // nothing to set up without a carrier
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /**
     * The timeout is ignored and the answer is posted at once.
     */
    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        final String phone = phone();
        post(new Runnable() {
            @Override
            public void run() {
                if (phone != null) {
                    listener.onResult(PRE_LOGIN_OK, "pre-login success", null);
                } else {
                    listener.onResult(PRE_LOGIN_FAILED, "fetch pre-login number failed", null);
                }
            }
        });
    }

    /**
     * No authorization page is shown and settings are ignored, so the result is posted at once,
     * whereas the real loginAuth answers only after the user confirms on that page.
     */
    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        final String phone = phone();
        post(new Runnable() {
            @Override
            public void run() {
                if (phone != null) {
                    listener.onResult(LOGIN_OK, "jv:" + phone, OPERATOR, null);
                } else {
                    listener.onResult(LOGIN_FAILED, "fetch loginToken failed", null, null);
                }
            }
        });
    }

    /** The number one-tap sign-in yields, or null if no SIM number was given. */
    private static String phone() {
        String phone = System.getProperty(PHONE_PROPERTY);
        return phone == null || phone.isEmpty() ? null : phone;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
