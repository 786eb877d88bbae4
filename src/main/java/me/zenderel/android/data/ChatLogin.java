package me.zenderel.android.data;

public class ChatLogin {
    /**
     * Logs the current user in to chat with the chat password the server issued. The login runs
     * on its own thread, so this returns at once.
     */
    static public void loginChat(String easemobPassword) {
        new Thread(new ChatLoginTask(String.valueOf(UserInfoStore.getCurrentUserId()),
                easemobPassword)).start();
    }
}
