// Stand-in for JPush's cn.jpush.android.api.CustomMessage (a pass-through "custom message"; only its text is read).
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {

    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "'}";
    }
}
