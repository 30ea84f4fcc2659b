/*
 * Turns a custom IM message's JSON payload into a bean for CustomQiuHuifuMessageHolder:
 * onProcessMessage reads the raw bytes into the img, texiao, texiaoID and name string fields, and
 * onGetDisplayString gives a fixed summary text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;

public class CustomQiuHuifuLiwuMessageBean extends TUIMessageBean {

    public String businessID = "lixinQHFLiWuMsg";
    public String img;
    public String texiao;
    public String texiaoID;
    public String name;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        Gson gson = new Gson();
        HashMap<String, Object> map = null;
        try {
            // Bad JSON is swallowed and an empty payload gives a null map, so in either case the
            // fields keep their previous values; a missing key sets its field to null.
            map = gson.fromJson(data, HashMap.class);
            if (map != null) {
                img = (String) map.get("img");
                texiao = (String) map.get("texiao");
                texiaoID = (String) map.get("texiaoID");
                name = (String) map.get("name");
            }
        } catch (JsonSyntaxException e) {
        }

    }

    @Override
    public String onGetDisplayString() {
        return "[礼物]";
    }
}
