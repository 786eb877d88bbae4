/*
 * Runs the registration request off the UI thread with the form's phone number, code, first
 * password and role. It reports status 1 as message 4 and any other status as message 5, with the
 * status stored under "result".
 */
package me.zenderel.android.fragments;

import android.os.Bundle;
import android.os.Message;

import me.zenderel.android.data.Register;

class RegisterRunnable implements Runnable {

    final RegisterSubmitListener listener;

    RegisterRunnable(RegisterSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The input fields are read from this worker thread. The role is the code set by the role
        // touch listeners.
        int status = Register.register(listener.fragment.getActivity(), listener.fragment.cellphoneInput.getText().toString(),
                listener.fragment.verificationCodeInput.getText().toString(), listener.fragment.firstPasswordInput.getText().toString(), listener.fragment.selectedRole);
        if (status == 1) {
            listener.fragment.registerHandler.sendEmptyMessage(4);
        } else {
            Message msg = new Message();
            msg.what = 5;
            Bundle bundle = new Bundle();
            bundle.putInt("result", status);
            msg.setData(bundle);
            listener.fragment.registerHandler.sendMessage(msg);
        }
    }
}
