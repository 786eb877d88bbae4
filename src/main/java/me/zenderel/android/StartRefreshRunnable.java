package me.zenderel.android;

class StartRefreshRunnable implements Runnable {
    final MessageActivity activity;

    StartRefreshRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wraps startRefresh so it can be posted to the UI thread.
        activity.messageAdapter.startRefresh();
    }
}
