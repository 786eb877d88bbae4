/*
 * Keeps the album screen's page counter in step with the pager; only page selection is handled,
 * and scrolling events are ignored.
 */
package me.zenderel.android;

import android.support.v4.view.ViewPager;

class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
    final AlbumActivity activity;

    AlbumPageChangeListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    // Updates the page counter for the newly shown page
    @Override
    public void onPageSelected(int i) {
        // Page 0 with five photo items reads 1/6, since the total is the photo count plus one.
        this.activity.positionView.setText((i+1)+"/"+(this.activity.photos.size()+1));

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
