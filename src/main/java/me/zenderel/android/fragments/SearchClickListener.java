/*
 * Opens the search screen when the home screen's search bar is tapped, without finishing the
 * current activity.
 */
package me.zenderel.android.fragments;

import android.content.Intent;
import android.view.View;

import me.zenderel.android.SearchActivity;

final class SearchClickListener implements View.OnClickListener {
    final IndexFragment fragment;

    SearchClickListener(IndexFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
    }
}
