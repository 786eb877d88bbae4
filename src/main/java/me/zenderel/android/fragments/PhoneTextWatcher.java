package me.zenderel.android.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A code is sent for one number: once the number differs from the one the code went to,
 * SendCodeClickListener may send again after the running countdown.
 */
class PhoneTextWatcher implements TextWatcher {

    final RegisterInitFragment fragment;

    PhoneTextWatcher(RegisterInitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().equals(fragment.savedCellphone)) {
            fragment.cellphoneVerified = false;
        }
    }
}
