// Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver: onReceive hands what
// JPushInterface.deliver* sent to onMessage / onNotifyMessageArrived / onNotifyMessageOpened. As in the real SDK,
// the default onNotifyMessageOpened opens the app's launcher activity.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushInterface.EXTRA_KIND);
        Object payload = intent.getSerializableExtra(JPushInterface.EXTRA_PAYLOAD);
        // Only these three kinds are passed on, so overrides of the real receiver's other
        // callbacks, such as registration, connection and alias or tag results, are never called
        // by this stub.
        if (JPushInterface.KIND_MESSAGE.equals(kind)) {
            onMessage(context, (CustomMessage) payload);
        } else if (JPushInterface.KIND_ARRIVED.equals(kind)) {
            onNotifyMessageArrived(context, (NotificationMessage) payload);
        } else if (JPushInterface.KIND_OPENED.equals(kind)) {
            onNotifyMessageOpened(context, (NotificationMessage) payload);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) return;
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
