/*
 * Shows a long loading-failed toast on the main thread when the background search posts message 2;
 * every other message is ignored.
 */
package me.zenderel.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SearchResultErrorHandler extends Handler {
    final SearchResultActivity activity;

    SearchResultErrorHandler(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(this.activity, R.string.loading_failed, Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }
}
