// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMConversationManager: the logged-in user's one-to-one
// conversations ("c2c_<uid>") with last message and unread count, from the hub of V2TIMManager.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /** "c2c_<uid>"; a conversation nobody has written in yet comes back with a null last message. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (conversationID == null || !conversationID.startsWith("c2c_") || conversationID.length() == 4) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID");
            return;
        }
        callback.onSuccess(V2TIMManager.conversationOf(conversationID.substring(4)));
    }

    /** All conversations that hold messages, the most recent first (one page; nextSeq and count are ignored). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callback.onSuccess(new V2TIMConversationResult(V2TIMManager.conversationList()));
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!V2TIMManager.conversationListeners.contains(listener)) V2TIMManager.conversationListeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.conversationListeners.remove(listener);
    }
}
