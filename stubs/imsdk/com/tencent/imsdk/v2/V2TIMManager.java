// Stand-in for Tencent IM SDK's com.tencent.imsdk.v2.V2TIMManager. Instead of a server it keeps an in-process
// message hub: users log in by id (any sig is accepted, no app id is needed), one-to-one messages are stored in
// both users' conversations with unread counts, and deliverMessage lets a test hand the logged-in user a message
// from someone else. Callbacks run at once on the calling thread; listeners run on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();

    /**
     * Everything lives in static fields of this process and is lost when it ends, while the real
     * SDK keeps users, profiles and message history on the server.
     */
    private static final Object lock = new Object();
    private static String loginUser;
    private static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    /** owner user id -> other user id -> conversation */
    private static final Map<String, Map<String, Conv>> conversations = new HashMap<>();
    private static long seq;
    static final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    static final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    private static class Conv {
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        long order;
    }

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "invalid userID");
            return;
        }
        synchronized (lock) {
            loginUser = userID;
            profile(userID);
        }
        if (callback != null) callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        synchronized (lock) {
            loginUser = null;
        }
        if (callback != null) callback.onSuccess();
    }

    /** The logged-in user id, or null. */
    public String getLoginUser() {
        synchronized (lock) {
            return loginUser;
        }
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (lock) {
            if (loginUser == null) {
                if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo self = profile(loginUser);
            if (info.getNickname() != null) self.setNickname(info.getNickname());
            if (info.getFaceUrl() != null) self.setFaceUrl(info.getFaceUrl());
        }
        if (callback != null) callback.onSuccess();
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (lock) {
            // No server is asked, as the real SDK would: an id the hub has never seen still comes
            // back, holding only that id.
            for (String id : userIDList) {
                V2TIMUserFullInfo copy = new V2TIMUserFullInfo();
                copy.setUserID(id);
                V2TIMUserFullInfo info = profiles.get(id);
                if (info != null) {
                    copy.setNickname(info.getNickname());
                    copy.setFaceUrl(info.getFaceUrl());
                }
                result.add(copy);
            }
        }
        callback.onSuccess(result);
    }

    /**
     * For tests: the user fromUserID sends message (made with createCustomMessage/createTextMessage) to the
     * logged-in user. It is stored in both users' conversations, counts as unread, and the registered message and
     * conversation listeners are told.
     */
    public static void deliverMessage(String fromUserID, final V2TIMMessage message) {
        String to = instance.getLoginUser();
        if (to == null) {
            throw new IllegalStateException("no user is logged in");
        }
        store(message, fromUserID, to);
        final V2TIMConversation changed = conversationOf(fromUserID);
        onMain(new Runnable() {
            @Override
            public void run() {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvNewMessage(message);
                }
                fireConversationChanged(changed);
            }
        });
    }

    /** For tests: forgets all users, messages and listeners. */
    public static void reset() {
        synchronized (lock) {
            loginUser = null;
            profiles.clear();
            conversations.clear();
            seq = 0;
        }
        msgListeners.clear();
        conversationListeners.clear();
    }

    // ---- hub internals used by the managers ----

    static V2TIMUserFullInfo profileOf(String userID) {
        synchronized (lock) {
            return userID == null ? null : profiles.get(userID);
        }
    }

    private static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.setUserID(userID);
            profiles.put(userID, info);
        }
        return info;
    }

    private static Conv conv(String owner, String other) {
        Map<String, Conv> map = conversations.get(owner);
        if (map == null) {
            map = new HashMap<>();
            conversations.put(owner, map);
        }
        Conv c = map.get(other);
        if (c == null) {
            c = new Conv();
            map.put(other, c);
        }
        return c;
    }

    /** Stores message from -> to in both users' conversations; the receiver's copy counts as unread. */
    static void store(V2TIMMessage message, String from, String to) {
        synchronized (lock) {
            seq++;
            message.msgID = "msg-" + seq;
            message.sender = from;
            message.receiver = to;
            profile(from);
            profile(to);
            Conv out = conv(from, to);
            out.messages.add(message);
            out.order = seq;
            Conv in = conv(to, from);
            if (in != out) {
                in.messages.add(message);
                in.order = seq;
            }
            in.unread++;
        }
    }

    /** The logged-in user's conversation with other (empty when nothing was sent yet). */
    static V2TIMConversation conversationOf(String other) {
        synchronized (lock) {
            Conv c = conversations.containsKey(loginUser) ? conversations.get(loginUser).get(other) : null;
            if (c == null || c.messages.isEmpty()) {
                return new V2TIMConversation(other, null, c == null ? 0 : c.unread);
            }
            return new V2TIMConversation(other, c.messages.get(c.messages.size() - 1), c.unread);
        }
    }

    /** The logged-in user's conversations that hold messages, the most recent first. */
    static List<V2TIMConversation> conversationList() {
        synchronized (lock) {
            List<V2TIMConversation> list = new ArrayList<>();
            final Map<String, Conv> map = conversations.get(loginUser);
            if (map == null) return list;
            List<String> others = new ArrayList<>();
            for (Map.Entry<String, Conv> e : map.entrySet()) {
                if (!e.getValue().messages.isEmpty()) others.add(e.getKey());
            }
            Collections.sort(others, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return Long.compare(map.get(b).order, map.get(a).order);
                }
            });
            for (String other : others) {
                list.add(conversationOf(other));
            }
            return list;
        }
    }

    /** The logged-in user's messages with other, oldest first. */
    static List<V2TIMMessage> messagesWith(String other) {
        synchronized (lock) {
            Map<String, Conv> map = conversations.get(loginUser);
            Conv c = map == null ? null : map.get(other);
            return c == null ? new ArrayList<V2TIMMessage>() : new ArrayList<>(c.messages);
        }
    }

    /** Clears the unread count; true when it was not zero. */
    static boolean markRead(String other) {
        synchronized (lock) {
            Map<String, Conv> map = conversations.get(loginUser);
            Conv c = map == null ? null : map.get(other);
            if (c == null || c.unread == 0) return false;
            c.unread = 0;
            return true;
        }
    }

    /**
     * The first message of a new conversation is reported through onConversationChanged too, while
     * the real SDK reports it through onNewConversation, a callback this stub listener does not
     * have.
     */
    static void fireConversationChanged(V2TIMConversation changed) {
        List<V2TIMConversation> list = new ArrayList<>();
        list.add(changed);
        for (V2TIMConversationListener l : conversationListeners) {
            l.onConversationChanged(list);
        }
    }

    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
