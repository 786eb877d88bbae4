/*
 * Chat-screen handler that, on what code 1 or 2, hides the loading layout and looks up the chat
 * partner's info to show their name.
 */
package me.zenderel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import me.zenderel.android.data.UserInfoStore;

class MessageHandler extends Handler{
    final MessageActivity activity;

    MessageHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
                activity.loadingLayout.setVisibility(View.GONE);
                activity.targetUser = UserInfoStore.getUserInfo(activity.targetUserId);
                // If the lookup gives null, the title stays as it was. Other what codes are
                // ignored.
                if (activity.targetUser != null) {
                    activity.messageToView.setText(activity.targetUser.name);
                }
                break;
        }
    }
}
