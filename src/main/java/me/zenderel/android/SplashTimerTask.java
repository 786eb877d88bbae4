/*
 * When the splash timer fires, starts MainActivity and finishes the splash activity; run executes
 * on the Timer's own thread, not on the UI thread.
 */
package me.zenderel.android;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final SplashActivity activity;

    SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
