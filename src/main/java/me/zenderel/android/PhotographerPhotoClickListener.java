package me.zenderel.android;

import android.view.View;

class PhotographerPhotoClickListener implements View.OnClickListener {
    final AlbumBindRunnable parent;

    PhotographerPhotoClickListener(AlbumBindRunnable v) {
        this.parent = v;
    }

    @Override
    public void onClick(View v) {
        PhotographerActivity.start(parent.parent.activity, parent.parent.activity.album.userId);
    }
}
