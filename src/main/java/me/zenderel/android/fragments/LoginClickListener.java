package me.zenderel.android.fragments;

import android.content.Intent;
import android.view.View;

import me.zenderel.android.StartUpActivity;

/**
 * Opens StartUpActivity and then finishes the activity from getActivity(), so Back does not return to this
 * screen.
 */
final class LoginClickListener implements View.OnClickListener {
    final BookmarkFragment fragment;

    LoginClickListener(BookmarkFragment f) {
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), StartUpActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
