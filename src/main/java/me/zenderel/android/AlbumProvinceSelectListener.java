package me.zenderel.android;

import android.view.View;
import android.widget.AdapterView;

class AlbumProvinceSelectListener implements AdapterView.OnItemSelectedListener {
    final AlbumEditActivity activity;

    AlbumProvinceSelectListener(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.locationDatabase!=null) {
            // On the UI thread, so that cities changes only where its adapter reads it, in selection order.
            new AlbumLoadCitiesRunnable(this, position).run();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
