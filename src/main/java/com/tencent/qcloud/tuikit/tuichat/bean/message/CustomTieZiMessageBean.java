/*
 * Bean for the custom message that CustomTieZiMessageHolder draws: onProcessMessage decodes the
 * JSON payload into six string fields, which the holder shows and forwards on click, and
 * onGetDisplayString returns a fixed summary.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;

public class CustomTieZiMessageBean extends TUIMessageBean {

    public String businessID = "lixinTieZiMsg";
    public String tieZiId;
    public String type;
    public String headimg;
    public String nickname;
    public String content;
    public String videoimg;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        Gson gson = new Gson();
        HashMap<String, Object> map = null;
        try {
            // Malformed JSON is ignored and an empty payload gives a null map, leaving all fields
            // unchanged; the holder compares type against "1" and "3" to choose the media layout.
            map = gson.fromJson(data, HashMap.class);
            if (map != null) {
                tieZiId = (String) map.get("tieZiId");
                type = (String) map.get("type");
                headimg = (String) map.get("headimg");
                nickname = (String) map.get("nickname");
                content = (String) map.get("content");
                videoimg = (String) map.get("videoimg");
            }
        } catch (JsonSyntaxException e) {
        }

    }

    @Override
    public String onGetDisplayString() {
        return "[帖子]";
    }
}
