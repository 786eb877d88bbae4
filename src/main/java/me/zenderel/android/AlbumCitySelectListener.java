package me.zenderel.android;

import android.view.View;
import android.widget.AdapterView;

class AlbumCitySelectListener implements AdapterView.OnItemSelectedListener {
    final AlbumEditActivity activity;

    AlbumCitySelectListener(AlbumEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the chosen city's code in albumCityCode; i indexes cities, so the spinner must show that
     * same list.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        activity.albumCityCode = activity.cities.get(i).code;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
