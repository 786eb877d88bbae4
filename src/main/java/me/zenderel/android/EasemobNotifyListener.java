/*
 * Supplies the text for Easemob chat notifications. It gives the message text itself, a fixed
 * label for non-text messages, a summary counting senders and messages, and a fixed title.
 */
package me.zenderel.android;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.TextMessageBody;

class EasemobNotifyListener implements OnMessageNotifyListener {
    final MyApplication application;

    EasemobNotifyListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public String onNewMessageNotify(EMMessage message) {
        if ((message.getBody() instanceof TextMessageBody)) {
            return ((TextMessageBody) message.getBody()).getMessage();
        }
        // Non-text bodies get a fixed placeholder label instead of their content.
        return "[其他消息类型]";
    }

    @Override
    public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
        // For example, 2 senders and 5 messages give a summary that names 2 contacts and 5
        // messages.
        return "您收到" + fromUsersNum + "个联系人的" + messageNum + "条消息";
    }

    @Override
    public int onSetSmallIcon(EMMessage message) {
        return 0;
    }

    @Override
    public String onSetNotificationTitle(EMMessage message) {
        return "您收到一条消息";
    }
}
