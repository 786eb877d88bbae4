/*
 * Performs the first bookmark load. It requests the current user's bookmarks with the login token
 * and parses the reply into the fragment's items, off the main thread. Then, on the main thread,
 * it copies items into bookmarks, refreshes the list and shows or hides the empty-result view.
 * Failures post LOAD_FAILED, and showBookmarks still runs afterwards.
 */
package me.zenderel.android.fragments;

import android.os.AsyncTask;
import android.view.View;

import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;

final class FetchBookmarksTask extends AsyncTask<Void, Void, Void> {
    final BookmarkFragment fragment;

    FetchBookmarksTask(BookmarkFragment f) {
        fragment = f;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            String url = "https://app.photoshare.example/star/" + UserInfoStore.getCurrentUserId();
            String response = HttpClient.request(url, "token=" + SessionStore.getLoginToken());
            // parseResponse reads this field, so it has to be set before the call.
            fragment.response = JsonObjectParser.parseJsonObject(response);
            fragment.parseResponse();
        } catch (CodedException error) {
            FileLogger.logException("Bookmark", "Internet connection failed code=" + error.errorCode, error);
            // Network and parse errors both end here, and onPostExecute still
            // runs afterwards.
            fragment.handler.sendEmptyMessage(BookmarkFragment.LOAD_FAILED);
        } catch (Exception error) {
            FileLogger.logException("Bookmark", error.getMessage(), error);
            fragment.handler.sendEmptyMessage(BookmarkFragment.LOAD_FAILED);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        showBookmarks(result);
    }

    /**
     * Runs even after a failed fetch. items is then normally empty, so bookmarks is emptied and
     * the empty layout is shown. items is cleared at the end so the next parse starts fresh. Any
     * exception while updating the views is swallowed.
     */
    protected void showBookmarks(Void result) {
        try {
            fragment.bookmarks.clear();
            for (int index = 0; index < fragment.items.size(); index++) {
                fragment.bookmarks.add(fragment.items.get(index));
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.reset();

            if (fragment.items.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyLayout.setVisibility(View.GONE);
            }
            fragment.items.clear();
        } catch (Exception error) {
        }
    }
}
