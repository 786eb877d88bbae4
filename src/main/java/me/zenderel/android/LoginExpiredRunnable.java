/*
 * UI-thread reaction to an empty login token. It shows an expiry toast, logs out, opens
 * StartUpActivity and finishes the main screen.
 */
package me.zenderel.android;

import android.content.Intent;
import android.widget.Toast;
import me.zenderel.android.data.Login;

class LoginExpiredRunnable implements Runnable {
    final LoginStateListener parent;

    LoginExpiredRunnable(LoginStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.activity, R.string.login_expire, Toast.LENGTH_LONG).show();
        Login.logout();
        Intent intent = new Intent(parent.activity, StartUpActivity.class);
        parent.activity.startActivity(intent);
        // Finishing MainActivity means pressing back from the start screen does not return to it.
        parent.activity.finish();
    }
}
