package me.zenderel.android;

import android.support.v4.view.ViewPager;

class AlbumPageChangeListener implements ViewPager.f {
    final AlbumActivity activity;

    AlbumPageChangeListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, float v, int i2) {

    }

    // Updates the page counter for the newly shown page
    @Override
    public void b(int i) {
        this.activity.positionView.setText((i+1)+"/"+(this.activity.photos.size()+1));

    }

    @Override
    public void a(int i) {

    }
}
