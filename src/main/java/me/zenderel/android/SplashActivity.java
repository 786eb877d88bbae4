/*
 * Splash screen: onCreate starts automatic cache cleaning, and each resume schedules
 * SplashTimerTask after one second. Pausing cancels the timer so the task does not fire while the
 * screen is away.
 */
package me.zenderel.android;

import android.os.Bundle;

import java.util.Timer;

import me.zenderel.android.utils.CacheCleaner;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {
    Timer splashTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        CacheCleaner.startAutoClean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Timer is created on each resume because a cancelled java.util.Timer cannot
        // schedule again.
        splashTimer = new Timer();
        splashTimer.schedule(new SplashTimerTask(this), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        splashTimer.cancel();
    }
}
