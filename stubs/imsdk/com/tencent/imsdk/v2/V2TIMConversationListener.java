// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMConversationListener: told when a conversation of the
// logged-in user changes (message sent or received, read).
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
