/*
 * Submits the password change: it shows the submitting overlay, reads the phone, new password and
 * verification code fields, and hands them to a ModifyPasswordTask.
 */
package me.zenderel.android;

import android.view.View;

class SubmitPasswordClickListener implements View.OnClickListener {
    final PWModifiyActivity activity;

    SubmitPasswordClickListener(PWModifiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submittingLayout.setVisibility(View.VISIBLE);
        String phone = this.activity.cellphoneInput.getText().toString();
        String password = this.activity.passwordInput.getText().toString();
        String verifyCode = this.activity.verificationCodeInput.getText().toString();
        // The overlay stays up until the task's result callback either finishes the screen or
        // hides the overlay.
        new ModifyPasswordTask(this, phone, password, verifyCode).execute(new Void[]{null, null, null});
    }
}
