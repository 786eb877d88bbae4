/*
 * When loggedIn is set, this button logs out, clears the flag and replaces the main screen with
 * StartUpActivity.
 */
package me.zenderel.android;

import android.content.Intent;
import android.view.View;
import me.zenderel.android.data.Login;

class LogoutClickListener implements View.OnClickListener {
    final MainActivity activity;

    LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.loggedIn) {
            Login.logout();
            activity.loggedIn = false;
            Intent intent = new Intent(activity,StartUpActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // When the user is not logged in, StartUpActivity opens on top and MainActivity stays
            // open, so pressing back returns to it.
            Intent intent = new Intent(activity,StartUpActivity.class);
            activity.startActivity(intent);
        }
    }
}
