/*
 * Stores the chosen city's code in the fragment's locationId whenever the city spinner selection
 * changes, indexing the fragment's cities list by position.
 */
package me.zenderel.android.fragments;

import android.view.View;
import android.widget.AdapterView;

final class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    final UserInfoFragment fragment;

    CitySelectedListener(UserInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        fragment.locationId = fragment.cities.get(position).code;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {}
}
