/*
 * Checks the edit form before upload: a title, a description and at least one photo are required,
 * checked in that order, and only the first failure is reported as a toast.
 */
package me.zenderel.android;

import android.view.View;
import android.widget.Toast;

class AlbumSubmitClickListener implements View.OnClickListener {
    final AlbumEditActivity activity;

    AlbumSubmitClickListener(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.titleEdit.getText().length() == 0) {
            Toast.makeText(activity, R.string.no_album_title, Toast.LENGTH_LONG).show();
        } else if (activity.descriptionEdit.getText().length() == 0) {
            Toast.makeText(activity, R.string.no_album_description, Toast.LENGTH_LONG).show();
        } else if (activity.photos.size() == 0) {
            Toast.makeText(activity, R.string.no_album_photo, Toast.LENGTH_LONG).show();
        } else if (activity.chargeTypeSpinner.getSelectedItemPosition() < 3) {
            try {
                int val = Integer.valueOf(activity.chargeValueEdit.getText().toString());
                if (val<0) {
                    Toast.makeText(activity, R.string.empty_charge_value, Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (NumberFormatException ex) {
                Toast.makeText(activity, R.string.empty_charge_value, Toast.LENGTH_LONG).show();
                return;
            }
            activity.startUpload();
        } else {
            activity.startUpload();
        }
    }
}
