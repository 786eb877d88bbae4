/*
 * Creates cityHelper if needed, loads the provinces into TestActivity.provinces, and posts
 * NotifyListRunnable to the UI thread.
 */
package me.zenderel.android;

import me.zenderel.android.utils.location.LocationDatabase;

class LoadProvincesRunnable implements Runnable {

    final TestActivity activity;

    LoadProvincesRunnable(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Because of the null check, repeated runs reuse one LocationDatabase instead of opening
        // another.
        if (activity.cityHelper == null) {
            activity.cityHelper = new LocationDatabase(activity);
        }
        activity.cityHelper.loadProvinces(activity.provinces);
        activity.runOnUiThread(new NotifyListRunnable(this));
    }
}
