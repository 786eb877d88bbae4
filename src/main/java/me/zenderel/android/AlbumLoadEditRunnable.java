/*
 * Fetches the album to edit by albumId into the activity, then always sends message 6 so the
 * handler fills the form or, when the album is null, shows a loading failure.
 */
package me.zenderel.android;

import me.zenderel.android.data.AlbumApi;

class AlbumLoadEditRunnable implements Runnable {
    final AlbumEditActivity activity;

    AlbumLoadEditRunnable(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.album = AlbumApi.getAlbum(activity.albumId);
        activity.handler.sendEmptyMessage(6);
    }
}
