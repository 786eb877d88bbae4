package me.zenderel.android.fragments;

import android.content.Intent;
import android.view.View;

import me.zenderel.android.StartUpActivity;

/**
 * Opens StartUpActivity and then finishes the activity from q(), so Back does not return to this
 * screen.
 */
final class LoginClickListener implements View.OnClickListener {
    final BookmarkFragment fragment;

    LoginClickListener(BookmarkFragment f) {
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.q(), StartUpActivity.class);
        fragment.a(intent);
        fragment.q().finish();
    }
}
