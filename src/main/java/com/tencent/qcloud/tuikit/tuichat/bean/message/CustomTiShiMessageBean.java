/*
 * Bean for a custom hint message whose JSON payload carries tishiType. onProcessMessage stores
 * that value, while onGetDisplayString re-reads the raw payload itself and turns it into one of
 * three summary strings, the same ones CustomTishiMessageHolder shows.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;

public class CustomTiShiMessageBean extends TUIMessageBean {

    public String businessID = "lixinTiShiMsg";
    public String tishiType;

    @Override
    public String onGetDisplayString() {
        // Each link is checked, so a bean without a message, custom element or data falls through
        // to the generic text at the end.
        if(getV2TIMMessage()!=null && getV2TIMMessage().getCustomElem()!=null && getV2TIMMessage().getCustomElem().getData()!=null){
            String data = new String(getV2TIMMessage().getCustomElem().getData());
            Gson gson = new Gson();
            HashMap<String, Object> map = null;
            try {
                map = gson.fromJson(data, HashMap.class);
                if (map != null) {
                    tishiType = (String) map.get("tishiType");
                    // Only tishiType "1" gives sender-dependent text; any other value, a missing
                    // key or bad JSON ends at the generic return below.
                    if("1".equals(tishiType)){
                        if(getV2TIMMessage().isSelf()){
                            return "您已收到礼物";
                        }else {
                            return "对方已收到礼物";
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
            }
        }
        return "已收到礼物";
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());
        Gson gson = new Gson();
        HashMap<String, Object> map = null;
        try {
            map = gson.fromJson(data, HashMap.class);
            if (map != null) {
                tishiType = (String) map.get("tishiType");
            }
        } catch (JsonSyntaxException e) {
        }
    }
}
