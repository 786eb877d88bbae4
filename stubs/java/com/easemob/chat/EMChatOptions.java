/* Stand-in for the Easemob chat SDK: the notification hooks the app sets. */
package com.easemob.chat;

public class EMChatOptions {
    OnMessageNotifyListener notifyListener;
    OnNotificationClickListener clickListener;

    public void setNotifyText(OnMessageNotifyListener listener) {
        notifyListener = listener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        clickListener = listener;
    }
}
