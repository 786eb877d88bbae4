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

        // Until LoadDataRunnable has created asyncTask, a province selection loads no cities.
        if (fragment.asyncTask != null) {
            // The city query runs off the UI thread, with one new thread per selection.
            Thread thread = new Thread(new ProvinceLoadTask(this, position));
            thread.start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {}
}
