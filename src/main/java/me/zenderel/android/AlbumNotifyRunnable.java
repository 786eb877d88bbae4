/*
 * Tells the edit screen's photo adapter that its data changed; AlbumDataChangeListener posts it to
 * the UI thread after a bitmap loads.
 */
package me.zenderel.android;

class AlbumNotifyRunnable implements Runnable {
    final AlbumDataChangeListener parent;

    AlbumNotifyRunnable(AlbumDataChangeListener v) {
        this.parent = v;
    }

    @Override
    public void run() {
        parent.activity.photoAdapter.notifyDataSetChanged();
    }
}
