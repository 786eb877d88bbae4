/*
 * Warns, when the cellphone field on the password screen loses focus, that the number needs 11
 * characters. Gaining focus, or a length of exactly 11, shows nothing.
 */
package me.zenderel.android;

import android.view.View;
import android.widget.Toast;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final PWModifiyActivity activity;

    PhoneFocusListener(PWModifiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && this.activity.cellphoneInput.getText().length() != 11) {
            Toast.makeText(this.activity, this.activity.getString(R.string.cellphone_11_digit), Toast.LENGTH_SHORT).show();
        }
    }
}
