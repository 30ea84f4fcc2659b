/*
 * Message type whose custom payload is a JSON object with its body under the key text. Previews
 * show a fixed label rather than the body.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;

public class CustomDianBoMessageBean extends TUIMessageBean {
    public String text;
    public String businessID = "lixinDianBoMsg";

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Parse errors are caught and ignored, leaving text null. The data bytes are decoded with
        // the platform's default charset.
        String customData = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Gson gson = new Gson();
            HashMap<String, Object> customMap = null;
            customMap = gson.fromJson(customData, HashMap.class);
            if (customMap != null) {
                text = (String) customMap.get("text");
            }
        } catch (JsonSyntaxException e) {

        }
    }

    @Override
    public String onGetDisplayString() {
        return "[电波]";
    }

}
