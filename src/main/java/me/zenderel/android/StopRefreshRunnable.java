package me.zenderel.android;

class StopRefreshRunnable implements Runnable {
    final MessageActivity activity;

    StopRefreshRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wraps scheduleRefresh so it can be posted to the UI thread.
        activity.messageAdapter.scheduleRefresh();
    }
}
