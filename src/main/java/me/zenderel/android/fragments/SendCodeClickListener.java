/*
 * Starts a verification-code request on a new thread for an 11-digit phone number. A click does
 * nothing once a code has been confirmed sent or while a countdown is running.
 */
package me.zenderel.android.fragments;

import android.view.View;
import android.widget.Toast;

import me.zenderel.android.R;

class SendCodeClickListener implements View.OnClickListener {

    final RegisterInitFragment fragment;

    SendCodeClickListener(RegisterInitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // RegisterHandler sets both cellphoneVerified and submitting on message 2, and clears
        // submitting when the countdown ends.
        if (!fragment.cellphoneVerified) {
            if (fragment.cellphoneInput.getText().length() == 11) {
                if (!fragment.submitting) {
                    // Set before the thread starts. RegisterHandler resets it to false on both
                    // message 2 and message 3.
                    fragment.codeSent = true;
                    new Thread(new SendCodeRunnable(this)).start();
                }
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.cellphone_11_digit), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
