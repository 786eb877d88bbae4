/* Stand-in for the Easemob chat SDK: gives the texts of the notification of a new message. */
package com.easemob.chat;

public interface OnMessageNotifyListener {
    String onNewMessageNotify(EMMessage message);

    String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

    int onSetSmallIcon(EMMessage message);

    String onSetNotificationTitle(EMMessage message);
}
