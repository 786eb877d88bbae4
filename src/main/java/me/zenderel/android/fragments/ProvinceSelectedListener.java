package me.zenderel.android.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    final UserInfoFragment fragment;

    ProvinceSelectedListener(UserInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        Log.d("test", "province " + position + " selected");

        // Until LoadDataRunnable has created locationDatabase, a province selection loads no cities.
        if (fragment.locationDatabase != null) {
            // On the UI thread, so that cities changes only where its adapter reads it, in selection order.
            new ProvinceLoadTask(this, position).run();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {}
}
