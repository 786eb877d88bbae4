/*
 * Sums the byte size of the settings screen's cache directory, formats it and sends it to the
 * activity's handler as a code-1 message under "cache_size", so only the handler touches the view.
 */
package me.zenderel.android;

import android.os.Bundle;
import android.os.Message;

import me.zenderel.android.utils.CacheCleaner;

class CacheSizeRunnable implements Runnable {

    final SettingsActivity activity;

    CacheSizeRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long size = CacheCleaner.sumFileSize(activity.cacheDir, 0L);
        String cacheSize = CacheCleaner.formatSize(size);
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("cache_size", cacheSize);
        msg.setData(data);
        activity.handler.sendMessage(msg);
    }
}
