/*
 * Background step for the province spinner that fills the activity's cities list for the province
 * at position. It then posts AlbumRefreshRunnable to the UI thread, so the city spinner is redrawn
 * there.
 */
package me.zenderel.android;

class AlbumLoadCitiesRunnable implements Runnable {
    final AlbumProvinceSelectListener owner;
    final int position;

    AlbumLoadCitiesRunnable(AlbumProvinceSelectListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.locationDatabase.loadCities(owner.activity.provinces.get(position).code, owner.activity.provinces.get(position).name, owner.activity.cities);
        owner.activity.runOnUiThread(new AlbumRefreshRunnable(this));
    }
}
