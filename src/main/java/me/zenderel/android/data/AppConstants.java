package me.zenderel.android.data;

import android.os.Environment;

public class AppConstants {
    /**
     * Image cache root on external storage, ending in "/"; each cached image has a folder named by
     * its category below it.
     */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/LXS/cache/";
}
