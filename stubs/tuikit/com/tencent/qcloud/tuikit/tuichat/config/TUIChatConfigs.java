// Stand-in for TUIChat's com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs: the custom message registry.
// A custom message whose JSON "businessID" was registered becomes that bean (onProcessMessage) and is drawn by
// that holder.
package com.tencent.qcloud.tuikit.tuichat.config;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;

import java.util.HashMap;
import java.util.Map;

public class TUIChatConfigs {
    private static final Map<String, Class<? extends TUIMessageBean>> beans = new HashMap<>();
    private static final Map<String, Class<? extends MessageContentHolder>> holders = new HashMap<>();

    public static void registerCustomMessage(String businessId, Class<? extends TUIMessageBean> beanClass,
                                             Class<? extends MessageContentHolder> holderClass) {
        beans.put(businessId, beanClass);
        holders.put(businessId, holderClass);
    }

    /** The "businessID" of a custom message's JSON payload, or null. */
    public static String getBusinessId(V2TIMMessage message) {
        if (message == null || message.getCustomElem() == null || message.getCustomElem().getData() == null) {
            return null;
        }
        try {
            JsonObject json = new Gson().fromJson(new String(message.getCustomElem().getData()), JsonObject.class);
            return json != null && json.has("businessID") && json.get("businessID").isJsonPrimitive()
                    ? json.get("businessID").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The registered bean for a custom message, filled by its onProcessMessage; null when none is registered. */
    public static TUIMessageBean createMessageBean(V2TIMMessage message) {
        Class<? extends TUIMessageBean> beanClass = beans.get(getBusinessId(message));
        if (beanClass == null) {
            return null;
        }
        try {
            TUIMessageBean bean = beanClass.getDeclaredConstructor().newInstance();
            bean.setV2TIMMessage(message);
            bean.onProcessMessage(message);
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Class<? extends MessageContentHolder> getHolderClass(TUIMessageBean bean) {
        for (Map.Entry<String, Class<? extends TUIMessageBean>> e : beans.entrySet()) {
            if (e.getValue() == bean.getClass()) {
                return holders.get(e.getKey());
            }
        }
        return null;
    }

    /** What stands for a message in lists: a text's text, a registered bean's onGetDisplayString. */
    public static String getDisplayString(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        if (message.getTextElem() != null) {
            return message.getTextElem().getText();
        }
        TUIMessageBean bean = createMessageBean(message);
        return bean != null ? bean.onGetDisplayString() : "[自定义消息]";
    }
}
