/*
 * Send button of the chat screen that passes the input text to sendTextMessage.
 */
package me.zenderel.android;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final MessageActivity activity;

    SendMessageClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String content = activity.inputField.getText().toString();
        // Empty input returns without sending, but text made only of whitespace is still sent.
        if (content.length() <= 0) {
            return;
        }
        activity.sendTextMessage(content);
    }
}
