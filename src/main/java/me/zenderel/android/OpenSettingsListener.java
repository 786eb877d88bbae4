/*
 * Main-screen click handler that starts SettingsActivity. MainActivity is not finished, so it
 * stays underneath the settings screen.
 */
package me.zenderel.android;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
    final MainActivity activity;

    OpenSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }
}
