/*
 * Bean for the custom message that CustomWeiZhiMessageHolder draws: onProcessMessage decodes the
 * JSON payload into img, latitude, longitude and weizhi, all kept as strings, and
 * onGetDisplayString returns a fixed summary.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;

public class CustomWeiZhiMessageBean extends TUIMessageBean {

    public String businessID = "lixinWeiZhiMsg";
    public String img;
    public String latitude;
    public String longitude;
    public String weizhi;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        Gson gson = new Gson();
        HashMap<String, Object> map = null;
        try {
            // The casts read each value as a String, so coordinates have to arrive as JSON
            // strings; bad JSON is swallowed and an empty payload gives a null map, so fields keep
            // their values.
            map = gson.fromJson(data, HashMap.class);
            if (map != null) {
                img = (String) map.get("img");
                latitude = (String) map.get("latitude");
                longitude = (String) map.get("longitude");
                weizhi = (String) map.get("weizhi");
            }
        } catch (JsonSyntaxException e) {
        }
    }

    @Override
    public String onGetDisplayString() {
        return "[位置]";
    }
}
