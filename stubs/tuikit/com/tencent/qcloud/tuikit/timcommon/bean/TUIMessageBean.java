// Stand-in for TIMCommon's com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean: the base of the app's custom
// message beans. Its own fields are transient so that Gson turns a bean into just the app's payload.
package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class TUIMessageBean {
    private transient String id;
    private transient V2TIMMessage v2TIMMessage;

    /** Reads the bean's fields from the message (the custom payload). */
    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    /** Short text standing for the message, e.g. in the conversation list. */
    public abstract String onGetDisplayString();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public void setV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        if (v2TIMMessage != null && id == null) {
            id = v2TIMMessage.getMsgID();
        }
    }

    /** True when the logged-in user sent the message. */
    public boolean isSelf() {
        return v2TIMMessage != null && v2TIMMessage.isSelf();
    }
}
