package me.zenderel.android;

import me.zenderel.android.utils.location.LocationDatabase;

class LoadSelectedAlbumRunnable implements Runnable {
    final AlbumEditActivity activity;

    LoadSelectedAlbumRunnable(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Created lazily on first use.
        if (activity.locationDatabase == null) {
            activity.locationDatabase = new LocationDatabase(activity);
        }
        // Zero photoLimit means no city; otherwise selectedCount gets that city's province code
        // for SelectPositionRunnable.
        if (activity.photoLimit != 0) {
            activity.selectedCount = activity.locationDatabase.getProvinceCodeOfCity(activity.photoLimit);
        }
        activity.locationDatabase.loadProvinces(activity.provinces);
        activity.runOnUiThread(new SelectPositionRunnable(this));
    }
}
