/*
 * Applies the results of the background registration steps to the register form on the handler's
 * thread, keyed by msg.what. SendCodeRunnable posts 2 when a code is sent or 3 on failure; message
 * 2 starts a one-second Timer whose CountdownTask posts 1 for each tick. RegisterRunnable posts 4
 * on success or 5 with a status code on failure. SendCodeClickListener reads the flags submitting
 * and cellphoneVerified, set here, to decide whether a new request may start.
 */
package me.zenderel.android.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;

import me.zenderel.android.R;
import me.zenderel.android.RegisterActivity;
import me.zenderel.android.data.ChatLogin;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;

class RegisterHandler extends Handler {

    final RegisterInitFragment fragment;

    RegisterHandler(RegisterInitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Countdown tick of the resend button
                if (fragment.countdownSeconds-- > 0) {
                    fragment.sendCodeButton.setText(fragment.getString(R.string.sent) + "(" + fragment.countdownSeconds + fragment.getString(R.string.second) + ")");
                } else {
                    // cancel stops further ticks and purge drops the cancelled task. Clearing
                    // submitting lets the send button start a new request.
                    fragment.countdownTimer.cancel();
                    fragment.countdownTimer.purge();
                    fragment.sendCodeButton.setTextColor(fragment.getResources().getColor(R.color.white));
                    fragment.sendCodeButton.setText(R.string.resend);
                    fragment.submitting = false;
                }
                break;
            case 2:
                // Once this is true, SendCodeClickListener ignores every later click.
                fragment.cellphoneVerified = true;
                // Keeps the number the code went to. Case 4 reports this number to
                // RegisterActivity even if the field has changed since.
                fragment.savedCellphone = fragment.cellphoneInput.getText().toString();
                fragment.sendCodeButton.setTextColor(fragment.getResources().getColor(R.color.dark_grey));
                fragment.countdownTimer = new Timer();
                // An initial delay of 0 gives the first tick at once, then one tick per 1000 ms.
                fragment.countdownTimer.schedule(new CountdownTask(this), 0, 1000);
                fragment.codeSent = false;
                fragment.submitting = true;
                break;
            case 3:
                // Appends the status that SendCodeRunnable stored under "return".
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_send_verification_code) + " code=" + msg.getData().getInt("return"), Toast.LENGTH_SHORT).show();
                fragment.codeSent = false;
                break;
            case 4:
                // Register success
                ChatLogin.loginChat(UserInfoStore.getCurrentUserEasemobPassword());
                Toast.makeText(fragment.getActivity(), R.string.register_success, Toast.LENGTH_SHORT).show();
                ((RegisterActivity) fragment.getActivity()).onRegistered(fragment.selectedRole, fragment.savedCellphone, SessionStore.getLoginToken());
                break;
            case 5:
                // Status from Register.register. -1 and -2 have their own messages; any other
                // value is shown as a connection error.
                int status = msg.getData().getInt("result");
                if (status == -1) {
                    Toast.makeText(fragment.getActivity(), R.string.wrong_verification_code, Toast.LENGTH_SHORT).show();
                } else if (status == -2) {
                    Toast.makeText(fragment.getActivity(), R.string.user_already_exist, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getActivity(), R.string.connection_error, Toast.LENGTH_LONG).show();
                }
                // Hides the overlay that RegisterSubmitListener showed, so the form can be
                // submitted again.
                fragment.submittingLayout.setVisibility(View.GONE);
                break;
        }
    }

}
