/*
 * Runs the verification code steps of the password screen on the main thread. Message 2 marks the
 * code as sent, greys the button, starts a one-second countdown timer and reveals the password
 * form. Message 1 is a timer tick. Message 3 reports a failed send and hides the overlay.
 */
package me.zenderel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;

class PwModifyHandler extends Handler {
    final PWModifiyActivity activity;

    PwModifyHandler(PWModifiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Post-decrement: with 60 left, the test 60 > 0 passes and the label shows 59; at
                // 0 the test fails, the count becomes -1 and the timer stops.
                if (this.activity.countdownSeconds-- > 0) {
                    this.activity.sendCodeButton.setText(this.activity.getString(R.string.sent)
                            + "(" + this.activity.countdownSeconds + this.activity.getString(R.string.second) + ")");
                } else {
                    // Cancel then purge stops further ticks and drops the cancelled task from the
                    // timer's queue.
                    this.activity.codeTimer.cancel();
                    this.activity.codeTimer.purge();
                    this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(R.color.white));
                    this.activity.sendCodeButton.setText(R.string.resend);
                    activity.countdownRunning = false;
                }
                break;
            case 2:
                this.activity.codeSentToPhone = true;
                this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(R.color.dark_grey));
                this.activity.codeTimer = new Timer();
                this.activity.codeTimer.schedule(new CountdownTask(this), 0, 1000);
                this.activity.codeSending = false;
                activity.countdownRunning = true;
                activity.submittingLayout.setVisibility(View.GONE);
                activity.modifyPwLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                // When the failure arrives without data, the empty bundle yields code=0.
                Toast.makeText(this.activity, this.activity.getString(R.string.error_send_verification_code) + " code=" + msg.getData().getInt("return"), Toast.LENGTH_SHORT).show();
                this.activity.codeSending = false;
                activity.submittingLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
