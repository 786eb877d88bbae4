/*
 * Warns with a toast when the phone field loses focus while holding anything other than 11
 * characters.
 */
package me.zenderel.android.fragments;

import android.view.View;
import android.widget.Toast;

import me.zenderel.android.R;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final RegisterInitFragment fragment;

    PhoneFocusListener(RegisterInitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // It only warns: the field keeps its value and focus still moves. RegisterSubmitListener
        // enforces the same length.
        if (!hasFocus && fragment.cellphoneInput.getText().length() != 11) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.cellphone_11_digit),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
