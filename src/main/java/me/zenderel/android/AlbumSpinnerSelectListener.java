package me.zenderel.android;

import android.view.View;
import android.widget.AdapterView;

class AlbumSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final AlbumEditActivity activity;

    AlbumSpinnerSelectListener(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.imageCache!=null) {
            new Thread(new LoadAlbumsRunnable(this, position)).start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
