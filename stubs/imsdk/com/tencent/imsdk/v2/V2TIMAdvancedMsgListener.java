// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMAdvancedMsgListener: told of each message that reaches
// the logged-in user through the in-process hub (V2TIMManager.deliverMessage).
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
