/*
 * Requests a verification code for the typed phone number on a worker thread, after checking that
 * it has 11 characters.
 */
package me.zenderel.android;

import android.view.View;
import android.widget.Toast;

class SendCodeClickListener implements View.OnClickListener {
    final PWModifiyActivity activity;

    SendCodeClickListener(PWModifiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens once a code has been sent or while the countdown runs, so repeated
        // clicks send no duplicate requests.
        if (!this.activity.codeSentToPhone) {
            if (this.activity.cellphoneInput.getText().length() == 11) {
                if (!activity.countdownRunning) {
                    this.activity.codeSending = true;
                    String phone = this.activity.cellphoneInput.getText().toString();
                    // The overlay shown here is hidden again by the handler on both success and
                    // failure.
                    this.activity.submittingLayout.setVisibility(View.VISIBLE);
                    new Thread(new SendCodeRunnable(this, phone)).start();
                }
            } else {
                Toast.makeText(this.activity, this.activity.getString(R.string.cellphone_11_digit), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
