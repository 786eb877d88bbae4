/*
 * Leaves the start-up screen for the main screen: it starts MainActivity and finishes the start-up
 * activity, so pressing back does not return to it.
 */
package me.zenderel.android;

import android.content.Intent;
import android.view.View;

class GoMainClickListener implements View.OnClickListener {

    final StartUpActivity activity;

    GoMainClickListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
