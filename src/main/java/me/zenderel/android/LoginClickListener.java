/*
 * On a click, shows the loading overlay and runs LoginRunnable on a new thread, but only when the
 * inputs pass the check below.
 */
package me.zenderel.android;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final StartUpActivity activity;

    LoginClickListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The phone number must be exactly 11 characters and the password non-empty; any other
        // input makes the click do nothing.
        if (activity.cellphoneInput.getText().toString().length() == 11
                && activity.passwordInput.getText().toString().length() > 0) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            new Thread(new LoginRunnable(this)).start();
        }
    }
}
