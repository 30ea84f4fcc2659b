// Stand-in for JPush's cn.jpush.android.api.NotificationMessage (the app reads none of its fields).
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
}
