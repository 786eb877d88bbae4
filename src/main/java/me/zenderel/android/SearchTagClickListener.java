/*
 * Starts a service search for the city stored as the clicked view's tag. Any exception from
 * starting it is swallowed, so a bad tag does nothing.
 */
package me.zenderel.android;

import android.view.View;

class SearchTagClickListener implements View.OnClickListener {
    final SearchActivity.CityListAdapter adapter;

    SearchTagClickListener(SearchActivity.CityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            SearchResultActivity.startByCity(this.adapter.getContext(), (String) v.getTag(), 0, SearchResultActivity.TYPE_SERVICE);
        } catch (Exception e) {
        }
    }
}
