/*
 * Click handler on the account screen that opens UpdateInfoActivity with an explicit intent.
 * AccountActivity is not finished, so it stays open beneath the new screen.
 */
package me.zenderel.android;

import android.content.Intent;
import android.view.View;

class AccountSettingsClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountSettingsClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UpdateInfoActivity.class);
        activity.startActivity(intent);
    }
}
