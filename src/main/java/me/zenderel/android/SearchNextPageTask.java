/*
 * Fetches the next page of search results in the background and appends it to the activity's list
 * on the UI thread. doInBackground builds the request from the number of results already shown,
 * stores the parsed JSON in activity.response and calls parseResponse. onPostExecute then appends
 * activity.parsedResults to results and updates the adapter and the load-more state. Failures are
 * logged and send message 2 to the activity's handler, and updateList still runs afterwards.
 */
package me.zenderel.android;

import android.os.AsyncTask;

import me.zenderel.android.data.SessionStore;
import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;

/**
 * Loads the next page of search results for the current pattern.
 * */
class SearchNextPageTask extends AsyncTask<Void, Void, Void> {

    final SearchResultActivity activity;

    SearchNextPageTask(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            // The offset is the count of results already loaded and the page size is fixed at 10,
            // e.g. 20 loaded results request /search/20/10/ followed by the pattern.
            String url = "https://app.service.example/search/" + activity.results.size() + "/" + 10 + "/" + activity.pattern;
            String response = HttpClient.request(url, SessionStore.getTokenCookie());
            activity.response = JsonObjectParser.parseJsonObject(response);
            activity.parseResponse();
        } catch (CodedException e) {
            FileLogger.logException("Search", "Internet connection failed code=" + e.errorCode, e);
            // The task does not stop here: onPostExecute still appends whatever parsedResults
            // holds at that point.
            activity.handler.sendEmptyMessage(2);
        } catch (Exception e) {
            FileLogger.logException("Search", e.getMessage(), e);
            activity.handler.sendEmptyMessage(2);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        updateList();
    }

    protected void updateList() {
        for (int i = 0; i < activity.parsedResults.size(); ++i) {
            activity.results.add(activity.parsedResults.get(i));
        }
        activity.resultAdapter.notifyDataSetChanged();
        // fewer than a full page means there is nothing more to load
        if (activity.parsedResults.size() < 10) {
            activity.lastPageLoaded = true;
        }
        // This runs on every path, so the list leaves its loading state even when nothing was
        // added.
        activity.resultList.finishLoadMore();
    }
}
