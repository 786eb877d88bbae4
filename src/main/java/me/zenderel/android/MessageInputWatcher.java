package me.zenderel.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the send icon in colour while there is text to send, and grey while the input is empty.
 */
class MessageInputWatcher implements TextWatcher {
    final MessageActivity activity;

    MessageInputWatcher(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.sendIcon.setImageResource(
                s.length() > 0 ? R.drawable.envelope_colorful : R.drawable.envelope_grey);
    }
}
