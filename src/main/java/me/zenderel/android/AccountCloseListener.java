/*
 * Click handler that closes the account screen by finishing the AccountActivity passed to its
 * constructor.
 */
package me.zenderel.android;

import android.view.View;

class AccountCloseListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountCloseListener(AccountActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
