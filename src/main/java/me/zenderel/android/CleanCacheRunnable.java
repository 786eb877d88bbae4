/*
 * Deletes the settings screen's cache directory recursively on a worker thread. It then recomputes
 * the remaining size and sends it to the activity's handler as a code-1 "cache_size" message, in
 * the same format CacheSizeRunnable uses.
 */
package me.zenderel.android;

import android.os.Bundle;
import android.os.Message;

import me.zenderel.android.utils.CacheCleaner;

class CleanCacheRunnable implements Runnable {

    final CleanCacheConfirmListener parent;

    CleanCacheRunnable(CleanCacheConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The flag is set before deleting and cleared after the result is sent, so
        // CleanCacheClickListener ignores clicks for the whole run.
        parent.owner.activity.cleanCacheEnabled = true;
        CacheCleaner.deleteRecursively(parent.owner.activity.cacheDir);
        long cacheSize = CacheCleaner.sumFileSize(parent.owner.activity.cacheDir, 0L);
        String size = CacheCleaner.formatSize(cacheSize);
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("cache_size", size);
        msg.setData(data);
        parent.owner.activity.handler.sendMessage(msg);
        parent.owner.activity.cleanCacheEnabled = false;
    }
}
