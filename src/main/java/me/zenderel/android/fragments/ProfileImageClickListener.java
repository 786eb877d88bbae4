/*
 * Lets the user pick a new profile photo for UserInfoFragment. A tap on the view opens a two-item
 * dialog, and the choice launches either the gallery picker or the camera, with the fragment
 * receiving the result.
 */
package me.zenderel.android.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import me.zenderel.android.R;

/**
 * Asks for the new profile photo's source. The gallery's pick comes back to onActivityResult as
 * REQUEST_PICK_IMAGE; the camera writes into the fragment's tempPhotoUri for
 * REQUEST_CAPTURE_IMAGE.
 */
class ProfileImageClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    final UserInfoFragment fragment;

    ProfileImageClickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(new String[] {
                        fragment.getString(R.string.profile_image_gallery),
                        fragment.getString(R.string.profile_image_camera)
                }, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 is the gallery entry because it is listed first; any other index, here only 1, is
        // the camera.
        if (which == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(intent, UserInfoFragment.REQUEST_PICK_IMAGE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera saves the full image to tempPhotoUri, so the fragment must have set that
            // uri before this tap.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.tempPhotoUri);
            fragment.startActivityForResult(intent, UserInfoFragment.REQUEST_CAPTURE_IMAGE);
        }
    }
}
