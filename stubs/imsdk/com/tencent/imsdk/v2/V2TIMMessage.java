// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMMessage: a one-to-one text or custom message of the
// in-process hub. One object is kept in both users' conversations; isSelf/getUserID are read from the side of
// whoever is logged in.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;
    String msgID;
    String sender;
    String receiver;

    V2TIMMessage(V2TIMTextElem textElem, V2TIMCustomElem customElem) {
        this.textElem = textElem;
        this.customElem = customElem;
    }

    public String getMsgID() {
        return msgID;
    }

    /** The other user of the one-to-one conversation, seen from the logged-in user. */
    public String getUserID() {
        return isSelf() ? receiver : sender;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    /** The sender's avatar. */
    public String getFaceUrl() {
        V2TIMUserFullInfo info = V2TIMManager.profileOf(sender);
        return info == null ? null : info.getFaceUrl();
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
