/*
 * Gift message type whose custom payload is a JSON object with four string keys: img, texiao,
 * texiaoID and name. Each is copied into the public field of the same name. Previews show a fixed
 * gift label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;

public class CustomPuTongLiwuMessageBean extends TUIMessageBean {
    public String img;
    public String texiao;
    public String texiaoID;
    public String businessID = "lixinPTLiWuMsg";
    public String name;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // A parse error is swallowed and all four fields stay null. A key missing from otherwise
        // valid JSON leaves only that one field null.
        String customData = new String(v2TIMMessage.getCustomElem().getData());
        try {
            Gson gson = new Gson();
            HashMap<String, Object> customMap = null;
            customMap = gson.fromJson(customData, HashMap.class);
            if (customMap != null) {
                img = (String) customMap.get("img");
                texiao = (String) customMap.get("texiao");
                texiaoID = (String) customMap.get("texiaoID");
                name = (String) customMap.get("name");
            }
        } catch (JsonSyntaxException e) {

        }
    }

    @Override
    public String onGetDisplayString() {
        return "[礼物]";
    }

}
