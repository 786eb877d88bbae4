/*
 * Background preparation of the province spinner for the album editor. It fills provinces and then
 * posts AlbumSelectProvinceRunnable to the UI thread to redraw the spinner and preselect a
 * province.
 */
package me.zenderel.android;

import me.zenderel.android.utils.location.LocationDatabase;

class LoadSelectedAlbumRunnable implements Runnable {
    final AlbumEditActivity activity;

    LoadSelectedAlbumRunnable(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The location database is created on first use, and later runs reuse it.
        if (activity.locationDatabase == null) {
            activity.locationDatabase = new LocationDatabase(activity);
        }
        // Zero albumCityCode means no city; otherwise albumProvinceCode gets that city's province code
        // for AlbumSelectProvinceRunnable.
        if (activity.albumCityCode != 0) {
            activity.albumProvinceCode = activity.locationDatabase.getProvinceCodeOfCity(activity.albumCityCode);
        }
        // provinces must be filled before the UI runnable is posted, because that runnable
        // searches this list for albumProvinceCode.
        activity.locationDatabase.loadProvinces(activity.provinces);
        activity.runOnUiThread(new AlbumSelectProvinceRunnable(this));
    }
}
