package me.zenderel.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed phone number needs its own code: editing the number lets SendCodeClickListener send
 * again once the running countdown is over.
 */
class CellphoneTextWatcher implements TextWatcher {
    final PWModifiyActivity activity;

    CellphoneTextWatcher(PWModifiyActivity activity) {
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
        activity.codeSentToPhone = false;
    }
}
