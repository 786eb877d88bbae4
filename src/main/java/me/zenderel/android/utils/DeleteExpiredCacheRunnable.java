/*
 * Runs CacheCleaner.deleteExpired on the directory named by AppConstants.CACHE_DIR, building the
 * File afresh on each run.
 */
package me.zenderel.android.utils;

import java.io.File;

import me.zenderel.android.data.AppConstants;

/**
 * Started by CacheCleaner.startAutoClean on its own thread.
 */
final class DeleteExpiredCacheRunnable implements Runnable {
    DeleteExpiredCacheRunnable(){}

    @Override
    public void run() {
        File cacheDir = new File(AppConstants.CACHE_DIR);
        CacheCleaner.deleteExpired(cacheDir);
    }
}
