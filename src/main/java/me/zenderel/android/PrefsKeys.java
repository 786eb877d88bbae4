/*
 * Holds preference key names for mobile-data image downloads and automatic cache cleaning, plus
 * named boolean defaults.
 */
package me.zenderel.android;

public class PrefsKeys {
    public static final boolean defaultOff = false;
    public static final boolean defaultOn = true;
    public static final String downloadImageUsingDataPref = "PREFS_DOWNLOAD_IMAGE_USING_DATA";
    public static final String autoCleanCachePref = "PREFS_AUTO_CLEAN_CACHE";
}
