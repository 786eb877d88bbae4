/* Stand-in for the Easemob chat SDK: the in-process chat hub. It logs a user in with the chat
   password the backend issued, and keeps that login in the app's private storage until logout.
   It stores each sent text message in the sender's and the receiver's conversations, counts it
   unread for the receiver, and tells a logged-in receiver through the registered listeners, or
   through a notification made by the app's hooks when none listens. */
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    static final int ERROR_LOGIN = 1;
    static final int ERROR_NOT_LOGGED_IN = 2;
    static final int ERROR_NO_RECEIVER = 3;
    static final int NOTIFICATION_ID = 1;
    static final String CHANNEL = "chat";
    static final String PREFS = "easemob.chat";

    private static final EMChatManager instance = new EMChatManager();

    /** Every user's conversations, by peer. */
    private final Map<String, Hashtable<String, EMConversation>> store =
            new HashMap<String, Hashtable<String, EMConversation>>();
    private final Map<String, String> nicks = new HashMap<String, String>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final EMChatOptions options = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    synchronized void reset() {
        currentUser = null;
        listeners.clear();
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    /**
     * Logs the user in when the password is the one the backend registered, remembers the login
     * for the next start, and loads the latest messages of the user's conversations.
     */
    public void login(String user, String password, EMCallBack callback) {
        // Unlike the real Easemob SDK, which checks the login with its chat server over the
        // network, this stub only compares the password with the one set through
        // EMChat.registerAccount in this JVM, and reports code 1 at once on a mismatch or an
        // unknown user.
        String known = EMChat.passwordOf(user);
        if (known == null || !known.equals(password)) {
            callback.onError(ERROR_LOGIN, "wrong chat user or password");
            return;
        }
        synchronized (this) {
            currentUser = user;
            saved().edit().putString("user", user).putString("password", password).apply();
            for (EMConversation conversation : conversationsOf(user).values()) {
                conversation.loadLatest();
            }
        }
        callback.onSuccess();
    }

    public synchronized void logout() {
        currentUser = null;
        saved().edit().clear().apply();
    }

    /** The login kept in the app's private storage. */
    static SharedPreferences saved() {
        return EMChat.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized void updateCurrentUserNick(String nick) {
        nicks.put(currentUser, nick);
    }

    private Hashtable<String, EMConversation> conversationsOf(String user) {
        Hashtable<String, EMConversation> conversations = store.get(user);
        if (conversations == null) {
            conversations = new Hashtable<String, EMConversation>();
            store.put(user, conversations);
        }
        return conversations;
    }

    private EMConversation conversation(String user, String peer) {
        EMConversation conversation = conversationsOf(user).get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            conversationsOf(user).put(peer, conversation);
        }
        return conversation;
    }

    /** The logged-in user's conversation with that peer. */
    public synchronized EMConversation getConversation(String peer) {
        return conversation(currentUser, peer);
    }

    /** The logged-in user's conversations that hold messages, by peer. */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> result = new Hashtable<String, EMConversation>();
        if (currentUser != null) {
            for (EMConversation conversation : conversationsOf(currentUser).values()) {
                if (conversation.getLastMessage() != null) {
                    result.put(conversation.getUserName(), conversation);
                }
            }
        }
        return result;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        if (currentUser != null) {
            for (EMConversation conversation : conversationsOf(currentUser).values()) {
                count += conversation.unread;
            }
        }
        return count;
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends the message on the main thread, as the hub's answer arrives: the callback then hears
     * whether it was delivered.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        // Unlike the real SDK, which sends the message to its chat server over the network, this
        // stub delivers it in memory on the main looper. A receiver who is not logged in still
        // gets the copy stored and counted unread, but is told only when it is the current user of
        // this process.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(message, callback);
            }
        });
    }

    private void deliver(EMMessage message, EMCallBack callback) {
        EMMessage copy = null;
        boolean toMe;
        synchronized (this) {
            if (currentUser == null) {
                message.error = ERROR_NOT_LOGGED_IN;
            } else if (EMChat.passwordOf(message.to) == null) {
                message.error = ERROR_NO_RECEIVER;
            } else {
                EMConversation mine = conversation(message.from, message.to);
                if (!mine.messages.contains(message)) {
                    mine.addMessage(message);
                }
                copy = message.received();
                EMConversation theirs = conversation(message.to, message.from);
                theirs.addMessage(copy);
                theirs.unread++;
            }
            message.status = copy == null ? EMMessage.Status.FAIL : EMMessage.Status.SUCCESS;
            toMe = message.to.equals(currentUser);
        }
        if (copy == null) {
            callback.onError(message.error, message.error == ERROR_NOT_LOGGED_IN
                    ? "not logged in to chat" : "no chat account " + message.to);
            return;
        }
        callback.onSuccess();
        if (toMe) {
            received(copy);
        }
    }

    /**
     * Tells the listeners of new messages, or shows a notification when none listens.
     */
    private void received(EMMessage message) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        int users = 0;
        int count = 0;
        synchronized (this) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
                    targets.add(entry.getKey());
                }
            }
            for (EMConversation conversation : conversationsOf(currentUser).values()) {
                if (conversation.unread > 0) {
                    users++;
                    count += conversation.unread;
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
        }
        if (targets.isEmpty()) {
            Context context = EMChat.getInstance().context;
            OnMessageNotifyListener texts = options.notifyListener;
            int icon = texts.onSetSmallIcon(message);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL,
                    NotificationManager.IMPORTANCE_DEFAULT));
            manager.notify(NOTIFICATION_ID, new Notification.Builder(context, CHANNEL)
                    .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(texts.onSetNotificationTitle(message))
                    .setContentText(texts.onNewMessageNotify(message))
                    .setSubText(texts.onLatestMessageNotify(message, users, count))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0,
                            options.clickListener.onNotificationClick(message),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build());
        }
    }
}
