/* Stand-in for the Easemob chat SDK: a chat message, one copy in each side's conversation. */
package com.easemob.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    private static final AtomicLong lastId = new AtomicLong();

    public Direct direct;
    public Status status = Status.CREATE;
    String msgId;
    String from;
    String to;
    long msgTime;
    MessageBody body;
    int error;

    /**
     * A message from the logged-in user, not sent yet.
     */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.direct = Direct.SEND;
        message.msgId = String.valueOf(lastId.incrementAndGet());
        message.from = EMChatManager.getInstance().getCurrentUser();
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    /**
     * The receiver's copy of this message.
     */
    EMMessage received() {
        EMMessage copy = new EMMessage();
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.body = body;
        return copy;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    /**
     * Sets the sender, as another phone that is logged in as that user would.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** Only one-to-one chat is carried. */
    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    /** The error code of a failed send, 0 otherwise. */
    public int getError() {
        return error;
    }
}
