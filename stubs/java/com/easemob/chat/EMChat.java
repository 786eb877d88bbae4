/* Stand-in for the Easemob chat SDK: the chat client's start-up, which logs the phone's last chat
   user back in, and the accounts of the in-process chat hub. */
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;

public class EMChat {
    private static final EMChat instance = new EMChat();
    private static final String ACCOUNT_PREFIX = "easemob.account.";

    Context context;
    boolean debugMode;

    public static EMChat getInstance() {
        return instance;
    }

    /**
     * Opens a chat account, or sets its new password. The backend calls this when it issues a
     * chat password. The accounts are kept in the system properties, so a backend loaded by
     * another class loader of the same JVM (such as outside Robolectric's sandbox) shares them.
     */
    public static void registerAccount(String user, String password) {
        System.setProperty(ACCOUNT_PREFIX + user, password);
    }

    /** The password of that account, or null when it has none. */
    static String passwordOf(String user) {
        return System.getProperty(ACCOUNT_PREFIX + user);
    }

    /**
     * Starts the client of a new app process, with no listeners. The hub keeps the stored messages.
     * The user that last logged in on this phone and did not log out is logged in again with the
     * chat password kept in the app's private storage, through the same password check as a login.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        EMChatManager.getInstance().reset();
        SharedPreferences saved = EMChatManager.saved();
        String user = saved.getString("user", null);
        if (user != null) {
            EMChatManager.getInstance().login(user, saved.getString("password", null), new EMCallBack() {
                public void onSuccess() {
                }

                public void onError(int code, String error) {
                }

                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
