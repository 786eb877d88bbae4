package me.zenderel.android;

class NotifyAdapterRunnable implements Runnable {

    final DownloadRunnable owner;

    NotifyAdapterRunnable(DownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.activity.cityAdapter.notifyDataSetChanged();
    }
}
