/*
 * Reloads bookmarks after a pull to refresh. It sends the same request and parse as the first
 * load, then replaces bookmarks with items and resets the list on the main thread. Unlike
 * FetchBookmarksTask, it neither clears items nor changes the empty-result view.
 */
package me.zenderel.android.fragments;

import android.os.AsyncTask;

import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;

final class RefreshTask extends AsyncTask<Void, Void, Void> {
    final BookmarkRefreshListener listener;

    RefreshTask(BookmarkRefreshListener l) {
        listener = l;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
            try {
                String url = "https://app.photoshare.example/star/" + UserInfoStore.getCurrentUserId();
                String response = HttpClient.request(url, "token=" + SessionStore.getLoginToken());
                // Set before parseResponse, which reads this field.
                listener.fragment.response = JsonObjectParser.parseJsonObject(response);
                listener.fragment.parseResponse();
            } catch (CodedException error) {
                FileLogger.logException("Bookmark", "Internet connection failed code=" + error.errorCode, error);
                // BookmarkHandler turns LOAD_FAILED into a toast.
                listener.fragment.handler.sendEmptyMessage(BookmarkFragment.LOAD_FAILED);
            } catch (Exception error) {
                FileLogger.logException("Bookmark", error.getMessage(), error);
                listener.fragment.handler.sendEmptyMessage(BookmarkFragment.LOAD_FAILED);
            }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        refreshDone(result);
    }

    /**
     * items is not cleared here; only parseResponse clears it, and only on success. Example: a
     * refresh returns 3 entries, so bookmarks holds 3. If the next refresh fails, items still
     * holds those 3, and bookmarks is refilled with the same entries.
     */
    protected void refreshDone(Void result) {
        listener.fragment.bookmarks.clear();

        for (int index = 0; index < listener.fragment.items.size(); index++) {
            listener.fragment.bookmarks.add(listener.fragment.items.get(index));
        }

        listener.fragment.adapter.notifyDataSetChanged();
        listener.fragment.listView.reset();
    }
}
