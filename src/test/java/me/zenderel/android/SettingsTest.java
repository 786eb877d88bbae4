/*
 * Robolectric tests of the settings screen, the cache cleaner and the province and city screen.
 * They cover the mobile-data download switch, the cache size label and cleaning, size formatting,
 * removal of old cache files at start-up, and filling the city list. Each test starts from
 * Host.prepare, opens screens with Host.launch on intents from PhoneLoginTest.open, and calls
 * Host.settle before it reads views, dialogs or toasts. cached writes cache files whose names
 * carry their size and last-use time.
 */
package me.zenderel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.zenderel.android.data.AppConstants;
import me.zenderel.android.utils.CacheCleaner;
import me.zenderel.android.utils.ImageCache;

/** Issue 17: the settings screen, the test screen, and the rules of the cache size and expiry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /** A cache file of that size, named "size-lastUsedMillis" as ImageCache names them. */
    static File cached(String category, int size, long usedAt) throws Exception {
        // The category is appended to CACHE_DIR, and the name is "size-usedAt": cached("c1",
        // 12288, t) gives the file "12288-t" in that folder.
        File file = new File(AppConstants.CACHE_DIR + category, size + "-" + usedAt);
        // The category folder may not exist yet, and without it the FileOutputStream below would
        // fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero bytes of the given length, so the file's real size matches the size in its
            // name.
            out.write(new byte[size]);
        }
        return file;
    }

    static SettingsActivity settings() throws Exception {
        SettingsActivity settings = (SettingsActivity) Host.launch(PhoneLoginTest.open(SettingsActivity.class));
        Host.settle(500);
        return settings;
    }

    static boolean downloadOnData() {
        // Reads the preference the switch is expected to write; false when it has never been set.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("PREFS_DOWNLOAD_IMAGE_USING_DATA", false);
    }

    @Test
    public void dataNetworkSwitchAsksFirstAndDecidesDownloads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected mobile one, so canDownload sees a data network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Resetting the notice time before the call, so the toast asserted below comes from this
        // check.
        ImageCache.lastNetworkNoticeTime = 0;
        assertFalse(ImageCache.canDownload());
        Host.settle(100);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.using_data_network),
                ShadowToast.getTextOfLatestToast());

        SettingsActivity settings = settings();

        settings.findViewById(R.id.setting_download_using_data_switch).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.setting_download_image_using_data_warning),
                shadowOf(dialog).getMessage().toString());
        // Declining the warning must leave downloads over data turned off.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle(500);
        assertFalse(downloadOnData());

        // A second tap, this time confirmed with the positive button, turns the preference on.
        settings.findViewById(R.id.setting_download_using_data_switch).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(500);
        assertTrue(downloadOnData());
        // With the preference on, downloads are allowed even on the mobile network.
        assertTrue(ImageCache.canDownload());
    }

    @Test
    public void cleaningTheCacheDropsItsSizeToZero() throws Exception {
        // Other tests of this JVM share the storage, so the cache starts empty here.
        CacheCleaner.deleteRecursively(new File(AppConstants.CACHE_DIR));
        // A single 12 KiB file, which the screen is expected to show as "12 kb".
        cached("c1", 12 * 1024, System.currentTimeMillis());
        SettingsActivity settings = settings();
        TextView size = (TextView) settings.findViewById(R.id.cache_size_value);
        assertEquals("12 kb", size.getText().toString());

        settings.findViewById(R.id.setting_clean_cache).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(500);
        // The same label view is read again after cleaning, and it must show "0 b".
        assertEquals("0 b", size.getText().toString());
    }

    @Test
    public void sizeFormat() {
        assertEquals("0 b", CacheCleaner.formatSize(0));
        // 1024 stays in bytes while 1536 becomes "1 kb", so a unit is used only above 1024 and the
        // value is cut down, not rounded.
        assertEquals("1024 b", CacheCleaner.formatSize(1024));
        assertEquals("1 kb", CacheCleaner.formatSize(1536));
        // 12 MiB plus one byte gives "12 Mb", and 2 GiB plus one byte gives "2 Gb".
        assertEquals("12 Mb", CacheCleaner.formatSize(12L * 1024 * 1024 + 1));
        assertEquals("2 Gb", CacheCleaner.formatSize(2L * 1024 * 1024 * 1024 + 1));
    }

    @Test
    public void startDeletesCacheFilesOlderThanThreeDays() throws Exception {
        long now = System.currentTimeMillis();
        // The two files' ages sit one minute past and one minute short of CACHE_MAX_AGE_MS.
        File old = cached("old", 10, now - CacheCleaner.CACHE_MAX_AGE_MS - 60000);
        File recent = cached("recent", 10, now - CacheCleaner.CACHE_MAX_AGE_MS + 60000);
        // Opening the splash screen is expected to run the expiry pass before the checks below.
        Host.launch(PhoneLoginTest.open(SplashActivity.class));
        Host.settle(1500);
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void testScreenFillsCitiesOfTheChosenProvince() throws Exception {
        TestActivity test = (TestActivity) Host.launch(PhoneLoginTest.open(TestActivity.class));
        Host.settle(1000);
        ((Spinner) test.findViewById(R.id.provinces)).setSelection(1);
        Host.settle(1000);
        Spinner cities = (Spinner) test.findViewById(R.id.cities);
        assertTrue(cities.getAdapter().getCount() > 0);
        // The first city shown must belong to the province that was chosen.
        assertEquals(test.provinces.get(1).code, test.cities.get(0).provinceCode);
    }
}
