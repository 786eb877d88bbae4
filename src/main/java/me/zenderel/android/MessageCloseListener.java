/*
 * Click handler that closes the chat screen by finishing the MessageActivity passed to its
 * constructor.
 */
package me.zenderel.android;

import android.view.View;

class MessageCloseListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageCloseListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
