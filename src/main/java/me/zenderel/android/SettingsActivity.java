/*
 * Settings screen with two preference switches and a cache-cleaning row. The first switch controls
 * downloading images over mobile data; it defaults to off and carries a warning listener. The
 * second controls automatic cache cleaning and defaults to on. Each time the screen resumes,
 * CacheSizeRunnable counts the cache directory size on a separate thread.
 */
package me.zenderel.android;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import java.io.File;

import me.zenderel.android.data.AppConstants;
import me.zenderel.android.views.SettingSwitch;

public class SettingsActivity extends android.support.v7.app.AppCompatActivity {
    public static final int REQUEST_CODE = 1;
    SettingSwitch downloadSwitch;
    TextView cacheSizeText;
    File cacheDir;
    boolean cleanCacheEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        downloadSwitch = new SettingSwitch(
                findViewById(R.id.setting_download_using_data_switch),
                PrefsKeys.downloadImageUsingDataPref,
                false,
                new DataWarningSwitchListener(this));
        new SettingSwitch(
                findViewById(R.id.setting_auto_clean_cache_switch),
                PrefsKeys.autoCleanCachePref,
                true);

        cacheSizeText = (TextView) findViewById(R.id.cache_size_value);
        cacheDir = new File(AppConstants.CACHE_DIR);
        findViewById(R.id.setting_clean_cache).setOnClickListener(new CleanCacheClickListener(this));

        findViewById(R.id.previous).setOnClickListener(new SettingsFinishListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Launch new thread to calculate the cache size.
        if (cacheDir.exists()) {
            Thread countingThread = new Thread(new CacheSizeRunnable(this));
            countingThread.start();
        }
    }

    Handler handler = new CacheSizeHandler(this);
}
