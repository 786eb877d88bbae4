/*
 * Sends a user who is not logged in from the message list to StartUpActivity.
 */
package me.zenderel.android.fragments;

import android.content.Intent;
import android.view.View;

import me.zenderel.android.StartUpActivity;

class MessageLoginClickListener implements View.OnClickListener {

    final MessageFragment fragment;

    MessageLoginClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), StartUpActivity.class);
        fragment.startActivity(intent);
        // Finishing the host activity removes it from the back stack, so Back after login does not
        // return to it.
        fragment.getActivity().finish();
    }
}
