/*
 * Main-screen click handler that starts AccountActivity. MainActivity is not finished, so it stays
 * underneath the account screen.
 */
package me.zenderel.android;

import android.content.Intent;
import android.view.View;

class OpenAccountListener implements View.OnClickListener {
    final MainActivity activity;

    OpenAccountListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AccountActivity.class);
        activity.startActivity(intent);
    }
}
