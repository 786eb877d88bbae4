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
        if (activity.imageCache == null) {
            activity.imageCache = new LocationDatabase(activity);
        }
        // Zero photoLimit means no city; otherwise selectedCount gets that city's province code
        // for SelectPositionRunnable.
        if (activity.photoLimit != 0) {
            activity.selectedCount = activity.imageCache.getProvinceCodeOfCity(activity.photoLimit);
        }
        activity.imageCache.loadProvinces(activity.provinces);
        activity.runOnUiThread(new SelectPositionRunnable(this));
    }
}
