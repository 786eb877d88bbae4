/* Stand-in for the Easemob chat SDK: one user's conversation with a peer, with its stored messages,
   the latest of them loaded, and its unread count. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    /** How many of the latest messages a login loads. */
    static final int LOADED_AT_LOGIN = 20;

    private final String userName;
    /** All stored messages, oldest first. */
    final List<EMMessage> messages = new ArrayList<EMMessage>();
    /** How many of the latest stored messages are loaded. */
    int loaded;
    int unread;

    EMConversation(String userName) {
        this.userName = userName;
    }

    /** The peer's user name. */
    public String getUserName() {
        return userName;
    }

    public synchronized void addMessage(EMMessage message) {
        messages.add(message);
        loaded++;
    }

    /** The loaded messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages.subList(messages.size() - loaded, messages.size()));
    }

    /** The loaded message at that position. */
    public synchronized EMMessage getMessage(int position) {
        return messages.get(messages.size() - loaded + position);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public void resetUnreadMsgCount() {
        unread = 0;
    }

    /**
     * Loads up to pageSize stored messages older than the one with that id.
     */
    public synchronized void loadMoreMsgFromDB(String startMsgId, int pageSize) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).msgId.equals(startMsgId)) {
                loaded = Math.max(loaded, messages.size() - Math.max(0, i - pageSize));
                return;
            }
        }
    }

    synchronized void loadLatest() {
        loaded = Math.min(LOADED_AT_LOGIN, messages.size());
    }
}
