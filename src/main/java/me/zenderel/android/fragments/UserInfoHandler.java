/*
 * Applies the outcome of a profile update, and of a profile image load, to the user info screen on
 * the handler's thread. Message 1 confirms success and replaces the current activity with
 * MainActivity. Message 2 reports failure and hides the submitting overlay. Message 3 shows the
 * cached profile image.
 */
package me.zenderel.android.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import me.zenderel.android.MainActivity;
import me.zenderel.android.R;
import me.zenderel.android.utils.ImageCache;

class UserInfoHandler extends Handler {

    final UserInfoFragment fragment;

    UserInfoHandler(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(fragment.getActivity(), R.string.update_info_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                fragment.startActivity(intent);
                // Finishing removes the current activity, so Back from MainActivity does not
                // return to it.
                fragment.getActivity().finish();
                break;
            case 2:
                Toast.makeText(fragment.getActivity(), R.string.update_info_fail, Toast.LENGTH_LONG).show();
                fragment.submittingLayout.setVisibility(View.GONE);
                break;
            case 3:
                // Show the cached image named by the file name without its extension
                fragment.profileImage.setImageURI(Uri.fromFile(ImageCache.latestCacheFile(fragment.currentUser.photo.split("\\.")[0])));
                break;
        }
    }

}
