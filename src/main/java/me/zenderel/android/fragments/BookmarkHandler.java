/*
 * Turns LOAD_FAILED messages posted by the bookmark fetch tasks into a long toast on the
 * fragment's activity, and ignores any other message code.
 */
package me.zenderel.android.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import me.zenderel.android.R;

class BookmarkHandler extends Handler {
    final BookmarkFragment fragment;

    BookmarkHandler(BookmarkFragment f) {
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BookmarkFragment.LOAD_FAILED:
                Toast.makeText(fragment.getActivity(), R.string.loading_failed, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
