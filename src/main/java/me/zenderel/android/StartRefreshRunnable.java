package me.zenderel.android;

class StartRefreshRunnable implements Runnable {
    final MessageActivity activity;

    StartRefreshRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wraps refreshAll so it can be posted to the UI thread.
        activity.messageAdapter.refreshAll();
    }
}
