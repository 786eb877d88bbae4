/*
 * Prepares location spinner data. It creates the location database on first use and, when a city
 * is stored, looks up that city's province. It then fills the fragment's provinces list and hands
 * off to UpdateSpinnerRunnable on the UI thread to refresh and select.
 */
package me.zenderel.android.fragments;

import me.zenderel.android.utils.location.LocationDatabase;

final class LoadDataRunnable implements Runnable {
    final UserInfoFragment fragment;

    LoadDataRunnable(UserInfoFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        if (fragment.locationDatabase == null) {
            fragment.locationDatabase = new LocationDatabase(fragment.getActivity());
        }
        // A locationId of 0 means no stored city, so selectedProvince is left unchanged.
        if (fragment.locationId != 0) {
            // get province code
            fragment.selectedProvince = fragment.locationDatabase.getProvinceCodeOfCity(fragment.locationId);
        }
        // load provinces
        fragment.locationDatabase.loadProvinces(fragment.provinces);
        fragment.getActivity().runOnUiThread(new UpdateSpinnerRunnable(this));
    }
}
