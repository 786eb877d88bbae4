/*
 * Opens the password change screen from the account screen only when the current user has a stored
 * cellphone number; otherwise it shows a long toast instead.
 */
package me.zenderel.android;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import me.zenderel.android.data.UserInfoStore;

class PasswordEntryClickListener implements View.OnClickListener {
    final AccountActivity activity;

    PasswordEntryClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The change flow sends its verification code to a phone number, so an empty stored number
        // blocks entry.
        if (UserInfoStore.getCurrentUserCellphone().length() > 0) {
            this.activity.startActivity(new Intent(this.activity, PWModifiyActivity.class));
        } else {
            Toast.makeText(this.activity, "未绑定手机号，不能修改密码", Toast.LENGTH_LONG).show();
        }
    }
}
