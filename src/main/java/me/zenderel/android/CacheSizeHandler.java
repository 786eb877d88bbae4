/*
 * Receives code-1 messages that carry a formatted cache size under "cache_size" and shows that
 * text in the settings screen's cache size field; other codes are ignored.
 */
package me.zenderel.android;

import android.os.Handler;
import android.os.Message;

class CacheSizeHandler extends Handler {

    final SettingsActivity activity;

    CacheSizeHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String size = msg.getData().getString("cache_size");
                activity.cacheSizeText.setText(size);
                break;
            default:
                break;
        }
    }
}
