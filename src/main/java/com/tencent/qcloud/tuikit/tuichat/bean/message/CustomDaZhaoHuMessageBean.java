/*
 * Greeting message type whose custom payload is a JSON object holding its text under the key
 * content. Conversation previews show a fixed greeting label rather than that text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;

public class CustomDaZhaoHuMessageBean extends TUIMessageBean {
    public String content;
    public String businessID = "lixinDaZhaoHuMsg";

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // If the JSON fails to parse, the error is dropped and content stays null.
        String customData = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Gson gson = new Gson();
            HashMap<String, Object> customMap = null;
            customMap = gson.fromJson(customData, HashMap.class);
            if (customMap != null) {
                content = (String) customMap.get("content");
            }
        } catch (JsonSyntaxException e) {

        }
    }

    @Override
    public String onGetDisplayString() {
        return "[打招呼]";
    }

}
