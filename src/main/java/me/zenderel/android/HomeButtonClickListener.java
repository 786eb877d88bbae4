package me.zenderel.android;

import android.view.View;

class HomeButtonClickListener implements View.OnClickListener {
    final AlbumBindRunnable parent;

    HomeButtonClickListener(AlbumBindRunnable v) {
        this.parent = v;
    }

    @Override
    public void onClick(View v) {
        PhotographerActivity.start(parent.parent.activity, parent.parent.activity.album.userId);
    }
}
