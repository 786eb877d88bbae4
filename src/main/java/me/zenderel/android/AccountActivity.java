/*
 * Builds the account screen from activity_account and gives each of its four buttons a click
 * listener that holds this activity, so the listeners can act on it; nothing else runs at
 * creation.
 */
package me.zenderel.android;

import android.os.Bundle;

/**
 * The account screen: edit the profile, change the password, or log out.
 */
public class AccountActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below; otherwise they find no
        // views and setOnClickListener fails on null.
        setContentView(R.layout.activity_account);

        findViewById(R.id.previous).setOnClickListener(new AccountCloseListener(this));
        findViewById(R.id.edit_profile).setOnClickListener(new AccountSettingsClickListener(this));
        findViewById(R.id.change_password).setOnClickListener(new PasswordEntryClickListener(this));
        findViewById(R.id.logout).setOnClickListener(new AccountLogoutClickListener(this));
    }
}
