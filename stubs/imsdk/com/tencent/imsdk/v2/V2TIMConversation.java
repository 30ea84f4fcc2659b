// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMConversation: a snapshot of one of the logged-in user's
// one-to-one conversations ("c2c_<uid>") in the in-process hub.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    private final String userID;
    private final V2TIMMessage lastMessage;
    private final int unreadCount;

    V2TIMConversation(String userID, V2TIMMessage lastMessage, int unreadCount) {
        this.userID = userID;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    /** The other user's nickname, or the user id when none is set. */
    public String getShowName() {
        V2TIMUserFullInfo info = V2TIMManager.profileOf(userID);
        if (info != null && info.getNickname() != null && info.getNickname().length() > 0) {
            return info.getNickname();
        }
        return userID;
    }

    /** Null while nothing has been sent either way. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
