/*
 * Fetches the album by albumUid into the activity on the calling thread and posts
 * AlbumBindRunnable to the UI thread only when the result is non-null; a null album leaves the
 * screen untouched.
 */
package me.zenderel.android;

import me.zenderel.android.data.AlbumApi;

class AlbumLoadRunnable implements Runnable {
    final AlbumActivity activity;

    AlbumLoadRunnable(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.album = AlbumApi.getAlbum(activity.albumUid);
        if (activity.album!=null) {
            activity.runOnUiThread(new AlbumBindRunnable(this));
        }
    }
}
