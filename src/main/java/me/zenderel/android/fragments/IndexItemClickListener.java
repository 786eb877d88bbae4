/*
 * Opens search results for the tapped home entry, passing its query, category and sort. The index
 * is the position in the fragment's items, which matches the adapter's order.
 */
package me.zenderel.android.fragments;

import android.view.View;
import android.widget.AdapterView;

import me.zenderel.android.SearchResultActivity;

final class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexFragment fragment;

    IndexItemClickListener(IndexFragment f) {
        fragment = f;
    }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
            SearchResultActivity.startByCity(
                    fragment.getActivity(), fragment.items.get(index).query,
                    fragment.items.get(index).category, fragment.items.get(index).sort);
        }
}
