package me.zenderel.android.utils;

import java.io.File;

import me.zenderel.android.data.AppConstants;

/**
 * Started by CacheCleaner.startAutoClean on its own thread.
 */
final class CacheDirInitializer implements Runnable {
    CacheDirInitializer(){}

    @Override
    public void run() {
        File cacheDir = new File(AppConstants.CACHE_DIR);
        CacheCleaner.deleteExpired(cacheDir);
    }
}
