/*
 * Shows the submitting overlay, then runs SubmitRunnable on a new thread so the profile upload
 * does not block the UI thread.
 */
package me.zenderel.android.fragments;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;

    SubmitClickListener(UserInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.submittingLayout.setVisibility(View.VISIBLE);
        Thread thread = new Thread(new SubmitRunnable(this));
        thread.start();
    }
}
