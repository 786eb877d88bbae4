package me.zenderel.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens the gallery; the picked photo comes back to AlbumEditActivity.onActivityResult as
 * REQUEST_PICK_IMAGE.
 */
class AlbumAddPhotoClickListener implements View.OnClickListener {
    final AlbumEditActivity activity;

    AlbumAddPhotoClickListener(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, AlbumEditActivity.REQUEST_PICK_IMAGE);
    }
}
