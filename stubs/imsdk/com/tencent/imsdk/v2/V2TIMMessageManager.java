// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMMessageManager: creates text and custom messages and
// sends them one-to-one through the in-process hub of V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(null, new V2TIMCustomElem(data));
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null);
    }

    /**
     * Sends message from the logged-in user to receiver (one-to-one only: groupID must be null). The message is
     * stored in both users' conversations; the callback then gets it with its msgID set, and the conversation
     * listeners are told.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (message == null || receiver == null || receiver.isEmpty() || groupID != null) {
            if (callback != null) callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid receiver");
            return null;
        }
        // Here priority, onlineUserOnly and offlinePushInfo are ignored, so even with
        // onlineUserOnly set the message is stored and counted unread, whereas the real SDK keeps
        // such messages out of history and unread counts.
        V2TIMManager.store(message, self, receiver);
        if (callback != null) {
            callback.onProgress(100);
            callback.onSuccess(message);
        }
        final V2TIMConversation changed = V2TIMManager.conversationOf(receiver);
        V2TIMManager.onMain(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.fireConversationChanged(changed);
            }
        });
        return message.getMsgID();
    }

    /** Up to count messages with userID older than lastMsg (all when null), the newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> all = V2TIMManager.messagesWith(userID);
        Collections.reverse(all);
        List<V2TIMMessage> page = new ArrayList<>();
        boolean started = lastMsg == null;
        for (V2TIMMessage m : all) {
            if (started && page.size() < count) {
                page.add(m);
            } else if (m == lastMsg) {
                started = true;
            }
        }
        callback.onSuccess(page);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (V2TIMManager.markRead(userID)) {
            final V2TIMConversation changed = V2TIMManager.conversationOf(userID);
            V2TIMManager.onMain(new Runnable() {
                @Override
                public void run() {
                    V2TIMManager.fireConversationChanged(changed);
                }
            });
        }
        if (callback != null) callback.onSuccess();
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!V2TIMManager.msgListeners.contains(listener)) V2TIMManager.msgListeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.msgListeners.remove(listener);
    }
}
