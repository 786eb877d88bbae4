/*
 * Deletes expired cache files on a background thread and offers helpers to delete a directory
 * tree, total its size and format a byte count. Expiry is read from each file name, taken as
 * "<size>-<creationMillis>", and compared with CACHE_MAX_AGE_MS. The recursive helpers walk
 * directories depth first.
 */
package me.zenderel.android.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.Date;

import me.zenderel.android.MyApplication;
import me.zenderel.android.PrefsKeys;

public class CacheCleaner {
    /**
     * 3*24*60*60*1000 = 259,200,000 ms, which fits in int before it is widened to long.
     */
    public final static long CACHE_MAX_AGE_MS = 3 * 24 * 60 * 60 * 1000; //3 days

    /**
     * The preference defaults to true, so a missing setting still starts the clean.
     */
    public static void startAutoClean() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        boolean autoClean = sp.getBoolean(PrefsKeys.autoCleanCachePref, true);
        if (autoClean) {
            new Thread(new DeleteExpiredCacheRunnable()).start();
        }
    }

	/**
	 * An old file is deleted along with its parent directory if that is now empty; File.delete
	 * returns false and keeps a directory that still holds files. A name with no numeric second
	 * part throws and is deleted as well.
	 */
	static void deleteExpired(File f) {
		if (f.isDirectory()) {
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteExpired(files[i]);
			}
		} else {
			try {
				Date now = new Date();
				String[] names = f.getName().split("-");
				// For "5120-1000", names[1] is "1000"; a name without "-" makes names[1] out of
				// range and lands in the catch.
				long created = Long.valueOf(names[1]);
				if (now.getTime() - created > CACHE_MAX_AGE_MS) {
					f.delete();
					// delete folder if empty
					f.getParentFile().delete();
				}
			} catch (Exception e) {
				// It's not a cache file, it might be something else, delete it
				f.delete();
			}
		}
	}
	static public void deleteRecursively(File f) {
		if (f.isDirectory()) {
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteRecursively(files[i]);
			}
			f.delete();
		} else {
			f.delete();
		}
	}
	/**
	 * Pass 0 as size; each file's length is added to the running total that is threaded through
	 * the recursion.
	 */
	static public long sumFileSize(File file, long size) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				size = CacheCleaner.sumFileSize(files[i], size);
			}
		} else {
			size += file.length();
		}
		return size;
	}
	/**
	 * Divides by 1024 while the value is above 1024 and a larger unit remains, then truncates.
	 * 3,000,000 becomes 2929.7 and then 2.86, giving "2 Mb"; exactly 1024 stays "1024 b"; anything
	 * larger stays in Gb.
	 */
	public static String formatSize(long size) {
		String[] units = new String[] { "b", "kb", "Mb", "Gb" };
		String text = "0 b";
		double sz = size;
		for (int i = 0; i < units.length; i++) {
			if (sz > 1024 && i + 1 < units.length) {
				sz /= 1024;
			} else {
				text = ((int) sz) + " " + units[i];
				break;
			}
		}
		return text;
	}
}
