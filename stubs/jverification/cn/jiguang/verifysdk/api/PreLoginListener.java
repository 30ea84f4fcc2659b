// Stand-in for JVerification's cn.jiguang.verifysdk.api.PreLoginListener (preLogin result).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject operatorReturn);
}
