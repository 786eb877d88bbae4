/*
 * Runnable that logs into chat with the password UserInfoStore keeps for the current user. It runs
 * on whichever thread executes it.
 */
package me.zenderel.android;

import me.zenderel.android.data.ChatLogin;
import me.zenderel.android.data.UserInfoStore;

class ChatLoginRunnable implements Runnable {
    final MessageActivity activity;

    ChatLoginRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatLogin.loginChat(UserInfoStore.getCurrentUserEasemobPassword());
    }
}
