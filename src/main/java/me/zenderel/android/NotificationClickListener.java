/*
 * Turns a tapped chat notification into an intent for MessageActivity. The intent carries the
 * message sender, taken from getFrom, under the extra key "username".
 */
package me.zenderel.android;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;

class NotificationClickListener implements OnNotificationClickListener{
    final MyApplication application;

    NotificationClickListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public Intent onNotificationClick(EMMessage message) {
        Intent intent = new Intent(application, MessageActivity.class);
        intent.putExtra("username", message.getFrom());
        return intent;
    }
}
