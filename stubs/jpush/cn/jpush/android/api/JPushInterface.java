// Stand-in for JPush's cn.jpush.android.api.JPushInterface. No push server: it keeps the init / alias state, answers
// setAliasAndTags with code 0, and lets a test deliver pushes (deliverMessage / deliverNotificationArrived /
// deliverNotificationOpened) as the broadcast the app's JPushMessageReceiver is declared for.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jiguang.api.utils.JCollectionAuth;

public class JPushInterface {

    /** Action of the broadcast JPushMessageReceiver subclasses are registered for (category: the app package). */
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    /** Stand-in only: intent extras carrying what is delivered (read by JPushMessageReceiver). */
    public static final String EXTRA_KIND = "cn.jpush.android.stub.KIND";
    public static final String EXTRA_PAYLOAD = "cn.jpush.android.stub.PAYLOAD";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_OPENED = "opened";

    private static volatile boolean initialized;
    private static volatile String alias;
    private static volatile Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        // only changes the SDK's own logging
    }

    /**
     * This only records the call, while the real init connects to the push service and gets a
     * registration id.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        // A null alias or null tags overwrite the stored values here, while the real SDK leaves a
        // null value unchanged and clears it only for an empty string or set.
        JPushInterface.alias = alias;
        JPushInterface.tags = tags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    /** Stand-in only: the alias last set with setAliasAndTags (null if none). */
    public static String getAlias() {
        return alias;
    }

    /** Stand-in only: true once init was called. */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Stand-in only: delivers a custom message to the app's receiver (onMessage). Returns false, sending nothing,
     * when push was not started (init not called, or JCollectionAuth.setAuth(false) last).
     */
    public static boolean deliverMessage(Context context, CustomMessage message) {
        return deliver(context, KIND_MESSAGE, message);
    }

    /** Stand-in only: a notification has been shown (onNotifyMessageArrived). See deliverMessage. */
    public static boolean deliverNotificationArrived(Context context, NotificationMessage message) {
        return deliver(context, KIND_ARRIVED, message);
    }

    /** Stand-in only: the user tapped a notification (onNotifyMessageOpened). See deliverMessage. */
    public static boolean deliverNotificationOpened(Context context, NotificationMessage message) {
        return deliver(context, KIND_OPENED, message);
    }

    private static boolean deliver(Context context, String kind, Serializable payload) {
        if (!initialized || !JCollectionAuth.getAuth()) return false;
        Intent intent = new Intent(ACTION_RECEIVER_MESSAGE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
        return true;
    }
}
