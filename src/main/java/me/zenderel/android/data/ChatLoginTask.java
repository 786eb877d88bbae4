/*
 * Runs as a Runnable that starts a chat login for the given user and password, passing itself as
 * the login callback. Success and progress are ignored. An error is logged with the user, the code
 * and the message.
 */
package me.zenderel.android.data;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import me.zenderel.android.utils.FileLogger;

/**
 * Logs one user in to chat and logs a failed login.
 */
final class ChatLoginTask implements Runnable, EMCallBack {
    final String user;
    final String password;

    ChatLoginTask(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().login(user, password, this);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String error) {
        FileLogger.logError("ChatLogin", "user=" + user + " code=" + code + " " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
