/*
 * Tells the city list adapter, reached through the loader's listener, that its data changed so the
 * list redraws.
 */
package me.zenderel.android;

class NotifyAdapterRunnable implements Runnable {

    final LoadCitiesRunnable owner;

    NotifyAdapterRunnable(LoadCitiesRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.activity.cityAdapter.notifyDataSetChanged();
    }
}
