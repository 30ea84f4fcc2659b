/*
 * Bean for the custom message that CustomZhiTiaoMessageHolder draws: onProcessMessage pulls the
 * single text field out of the JSON payload, and onGetDisplayString returns a fixed summary.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;

public class CustomZhiTiaoMessageBean extends TUIMessageBean {

    public String businessID = "lixinZhiTiaoMsg";
    public String text;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        Gson gson = new Gson();
        HashMap<String, Object> map = null;
        try {
            // Malformed JSON is swallowed and an empty payload gives a null map, leaving text as
            // it was; a missing key sets it to null.
            map = gson.fromJson(data, HashMap.class);
            if (map != null) {
                text = (String) map.get("text");
            }
        } catch (JsonSyntaxException e) {
        }
    }

    @Override
    public String onGetDisplayString() {
        return "[纸条]";
    }
}
