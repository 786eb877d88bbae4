/*
 * Handles the result of one photo upload for the edit screen.
 */
package me.zenderel.android;

import android.app.Activity;

import org.json.JSONObject;

import me.zenderel.android.utils.FileLogger;

class UploadCompleteListener implements com.c.a.d.o {
    final AlbumEditActivity activity;
    final AlbumEditActivity.AlbumEditPhotoItem task;
    final Activity context;

    UploadCompleteListener(AlbumEditActivity activity, AlbumEditActivity.AlbumEditPhotoItem task, Activity context) {
        this.activity = activity;
        this.task = task;
        this.context = context;
    }

    @Override
    public void a(String key, com.c.a.c.p info, JSONObject response) {
        // When info.c() is true, the photo is marked uploaded and message 1 lets the handler start
        // the next upload or finish; otherwise the result text is shown through the UI thread,
        // message 2 shows the failure toast, and the result is logged.
        if (info.c()) {
            task.uploaded = true;
            activity.handler.sendEmptyMessage(1);
        } else {
            context.runOnUiThread(new UploadErrorRunnable(this, info));
            activity.handler.sendEmptyMessage(2);
            FileLogger.logError("AlbumEditActivity/upload", info.toString());
        }
    }
}
