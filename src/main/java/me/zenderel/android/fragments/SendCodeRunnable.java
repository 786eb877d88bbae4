/*
 * Requests a verification code for the typed phone number off the UI thread. It reports status 1
 * as message 2; any other status goes out as message 3 under "return", which the handler shows in
 * its error toast.
 */
package me.zenderel.android.fragments;

import android.os.Bundle;
import android.os.Message;

import me.zenderel.android.data.Register;

class SendCodeRunnable implements Runnable {

    final SendCodeClickListener listener;

    SendCodeRunnable(SendCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The phone field is read from this worker thread.
        int status = Register.requestVerifyCode(listener.fragment.cellphoneInput.getText().toString());
        if (status == 1) {
            listener.fragment.registerHandler.sendEmptyMessage(2);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("return", status);
            Message msg = new Message();
            msg.what = 3;
            msg.setData(bundle);
            listener.fragment.registerHandler.sendMessage(msg);
        }
    }
}
