package me.zenderel.android;

import android.widget.AbsListView;

/**
 * Scroll listener of the photographer's album list. PhotographerAlbumsTask loads all albums at
 * once on resume, so reaching the end asks for nothing more and scrolling changes nothing.
 */
class PhotographerScrollListener implements AbsListView.OnScrollListener {
    final PhotographerActivity activity;

    PhotographerScrollListener(PhotographerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
