/*
 * Shows a UserInfoFragment in the activity_update_info layout and wires the previous button to
 * UpdateInfoCloseListener. Profile-update callbacks from the fragment are accepted and ignored.
 */
package me.zenderel.android;

import android.os.Bundle;

import me.zenderel.android.fragments.UserInfoFragment;

/**
 * Edits the current user's profile in a UserInfoFragment.
 */
public class UpdateInfoActivity extends android.support.v7.app.AppCompatActivity implements
        UserInfoFragment.ProfileListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);

        findViewById(R.id.previous).setOnClickListener(new UpdateInfoCloseListener(this));
        // Using replace puts one new fragment into R.id.fragment each time onCreate runs.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment, new UserInfoFragment())
                .commit();
    }

    @Override
    public void onProfileUpdated() {

    }
}
