package me.zenderel.android;

class LoadCitiesRunnable implements Runnable {

    final SpinnerSelectListener listener;
    final int position;

    LoadCitiesRunnable(SpinnerSelectListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        listener.activity.cityHelper.loadCities(listener.activity.provinces.get(position).code, listener.activity.provinces.get(position).name,
                listener.activity.cities);
        listener.activity.runOnUiThread(new NotifyAdapterRunnable(this));
    }
}
