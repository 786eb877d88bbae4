/*
 * Validates the register form on a submit click. If every check passes, it shows the submitting
 * overlay and starts RegisterRunnable on a new thread. The checks run in order, and only the first
 * failing one is reported.
 */
package me.zenderel.android.fragments;

import android.view.View;
import android.widget.Toast;

import me.zenderel.android.R;

class RegisterSubmitListener implements View.OnClickListener {

    final RegisterInitFragment fragment;

    RegisterSubmitListener(RegisterInitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The checkbox state, flipped by AgreementToggleTouchListener, is tested first.
        if (!fragment.agreementCheckBox.isChecked()) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.did_not_agree_agreement), Toast.LENGTH_SHORT).show();
        } else if (fragment.cellphoneInput.getText().length() != 11) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.cellphone_11_digit), Toast.LENGTH_SHORT).show();
        } else if (fragment.verificationCodeInput.getText().length() != 4) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.please_input_verification_code), Toast.LENGTH_SHORT).show();
        } else if (fragment.firstPasswordInput.getText().length() == 0) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.please_input_pw), Toast.LENGTH_SHORT).show();
        } else if (!fragment.firstPasswordInput.getText().toString().equals(fragment.secondPasswordInput.getText().toString())) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.password_not_match), Toast.LENGTH_SHORT).show();
        } else if (!fragment.agreementAccepted) {
            // The overlay stays visible until RegisterHandler hides it on message 5.
            fragment.submittingLayout.setVisibility(View.VISIBLE);
            new Thread(new RegisterRunnable(this)).start();
        }
    }
}
