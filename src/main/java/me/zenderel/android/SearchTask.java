/*
 * Runs a search off the main thread and publishes the first page of results. The worker builds a
 * path pattern from the city, the checked album types and the search type. It requests the first
 * ten results with the login token and lets the activity parse the response into parsedResults.
 * onPostExecute copies those into results, refreshes the list, records whether this was the last
 * page and shows the empty layout when nothing came back.
 */
package me.zenderel.android;

import android.os.AsyncTask;
import android.view.View;

import java.net.URLEncoder;

import me.zenderel.android.data.SessionStore;
import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;

class SearchTask extends AsyncTask {
    final SearchResultActivity activity;

    SearchTask(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return searchInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        onSearchFinished((Void) result);
    }

    protected Void searchInBackground(Void... params) {
        try {
            // The pattern is rebuilt from scratch on each run, so earlier filters never carry
            // over.
            this.activity.pattern = "";
            if (this.activity.city.length() > 0) {
                // URL-encoding keeps a city with spaces or non-ASCII characters as one path
                // segment; an empty city adds no segment.
                this.activity.pattern += (URLEncoder.encode(this.activity.city, "UTF-8") + "/");
            }
            for (int i = 0; i < this.activity.selectedAlbumTypes.length; i++) {
                if (this.activity.selectedAlbumTypes[i]) {
                    // Index i maps to type i+1, so a checked array of {true, false, true} appends
                    // "family/friend/", and entries past the sixth add nothing.
                    switch (i + 1) {
                        case 1:
                            this.activity.pattern += ("family/");
                            break;
                        case 2:
                            this.activity.pattern += ("couple/");
                            break;
                        case 3:
                            this.activity.pattern += ("friend/");
                            break;
                        case 4:
                            this.activity.pattern += ("honeymoon/");
                            break;
                        case 5:
                            this.activity.pattern += (URLEncoder.encode("周年", "UTF-8") + "/");
                            break;
                        case 6:
                            this.activity.pattern += (URLEncoder.encode("个人", "UTF-8") + "/");
                            break;
                        default:
                            break;
                    }
                }
            }
            // searchType 1 and 2 add a segment, while 3 or any other value adds none. E.g. city
            // "X", types {true} and searchType 2 give "X/family/project/".
            switch (this.activity.searchType) {
                case 1:
                    this.activity.pattern += ("photographer/");
                    break;
                case 2:
                    this.activity.pattern += ("project/");
                    break;
                default:
                    break;
            }
            this.activity.response = JsonObjectParser.parseJsonObject(HttpClient.request("https://app.tripshot.example/search/0/10/" + this.activity.pattern, "token=" + SessionStore.getLoginToken()));
            this.activity.parseResponse();
        } catch (CodedException err) {
            FileLogger.logException("Search", "Internet connection failed code=" + err.errorCode, err);
            // Failures post message 2 for the error toast, yet still reach onPostExecute, which
            // republishes parsedResults and resets the list.
            this.activity.handler.sendEmptyMessage(2);
        } catch (Exception err2) {
            FileLogger.logException("Search", err2.getMessage(), err2);
            this.activity.handler.sendEmptyMessage(2);
        }
        return null;
    }

    protected void onSearchFinished(Void result) {
        this.activity.results.clear();
        for (int i = 0; i < this.activity.parsedResults.size(); i++) {
            this.activity.results.add(this.activity.parsedResults.get(i));
        }
        this.activity.resultAdapter.notifyDataSetChanged();
        // Fewer rows than the ten requested means no further page, e.g. 7 rows set lastPageLoaded
        // and 10 rows leave it false.
        this.activity.lastPageLoaded = this.activity.parsedResults.size() < 10;
        this.activity.resultList.finishLoadMore();
        this.activity.resultList.reset();
        if (this.activity.results.size() == 0) {
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.emptyLayout.setVisibility(View.GONE);
        }
    }
}
