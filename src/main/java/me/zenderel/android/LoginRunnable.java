/*
 * Runs the phone-and-password login on a worker thread and reports to the start-up handler: code 1
 * when Login.login returns 1, code 2 for any other result.
 */
package me.zenderel.android;

import me.zenderel.android.data.Login;

class LoginRunnable implements Runnable {

    final LoginClickListener owner;

    LoginRunnable(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (Login.login(owner.activity, owner.activity.cellphoneInput.getText().toString(),
                owner.activity.passwordInput.getText().toString()) == 1) {
            owner.activity.handler.sendEmptyMessage(1);
        } else {
            owner.activity.handler.sendEmptyMessage(2);
        }
    }
}
