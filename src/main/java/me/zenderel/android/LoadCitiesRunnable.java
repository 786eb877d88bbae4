/*
 * Fills the activity's cities list with the cities of the province at position, using cityHelper.
 * It then posts NotifyAdapterRunnable to the UI thread.
 */
package me.zenderel.android;

class LoadCitiesRunnable implements Runnable {

    final ProvinceSelectListener listener;
    final int position;

    LoadCitiesRunnable(ProvinceSelectListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // position must still index provinces when this runs.
        listener.activity.cityHelper.loadCities(listener.activity.provinces.get(position).code, listener.activity.provinces.get(position).name,
                listener.activity.cities);
        listener.activity.runOnUiThread(new NotifyAdapterRunnable(this));
    }
}
