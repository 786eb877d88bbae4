/*
 * Logs the current user out and closes the account screen when its view is clicked, with logout
 * running before the activity finishes.
 */
package me.zenderel.android;

import android.view.View;

import me.zenderel.android.data.Login;

class AccountLogoutClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountLogoutClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Login.logout();
        this.activity.finish();
    }
}
