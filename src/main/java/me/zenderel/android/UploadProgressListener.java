/*
 * Forwards upload progress to AlbumEditHandler as message 4 with the percent in the bundle; the
 * handler multiplies the full bar width by it, so 0.5 gives half the width.
 */
package me.zenderel.android;

import android.os.Bundle;
import android.os.Message;

class UploadProgressListener implements com.c.a.d.p {
    final AlbumEditActivity activity;

    UploadProgressListener(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String key, double percent) {
        Message message = new Message();
        message.what = 4;
        Bundle bundle = new Bundle();
        bundle.putDouble("percent", percent);
        message.setData(bundle);
        activity.handler.sendMessage(message);
    }
}
