// Stand-in for JVerification's cn.jiguang.verifysdk.api.AuthPageEventListener (events of the sign-in page; the
// stand-in shows no page, so none are sent).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String message);
}
