/*
 * Callback for fetched user info that sends message 1 to the chat screen's handler, which then
 * updates the title.
 */
package me.zenderel.android;

import me.zenderel.android.data.UserInfoStore;

class MessageUpdateListener implements UserInfoStore.UserInfoCallback {
    final MessageActivity activity;

    MessageUpdateListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUsersFetched(int[] users) {
        activity.handler.sendEmptyMessage(1);
    }
}
