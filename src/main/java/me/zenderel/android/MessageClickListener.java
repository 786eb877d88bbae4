/*
 * Opens the message screen for the photographer being viewed, passing that profile's numeric user
 * id as a string.
 */
package me.zenderel.android;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final PhotographerActivity activity;

    MessageClickListener(PhotographerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageActivity.start(this.activity, String.valueOf(this.activity.userId));
    }
}
