/*
 * Loads the photographer's albums in the background and publishes them to the list on the main
 * thread. The worker clears newAlbumItems and lets the activity's parseAlbum fill it from the
 * first array of the response's results. onPostExecute then copies that staging list into
 * albumItems and notifies the adapter, so the adapter's own list changes only on the UI thread.
 */
package me.zenderel.android;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import me.zenderel.android.data.SessionStore;
import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;

class PhotographerAlbumsTask extends AsyncTask {
    final PhotographerActivity activity;

    PhotographerAlbumsTask(PhotographerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadAlbums();
    }

    @Override
    protected void onPostExecute(Object result) {
        onAlbumsLoaded((Void) result);
    }

    protected Void loadAlbums(Void... params) {
        try {
            this.activity.newAlbumItems.clear();
            // Failures are only logged, so newAlbumItems may stay empty or partly filled, and the
            // list then shows whatever was parsed.
            JSONObject response = JsonObjectParser.parseJsonObject(HttpClient.request("https://app.tripshot.example/albumx/" + this.activity.userId, SessionStore.getTokenCookie()));
            if (response.getInt("status") == 1) {
                JSONArray topic = response.getJSONArray("results").getJSONArray(0);
                for (int i = 0; i < topic.length(); i++) {
                    this.activity.parseAlbum(topic.getJSONObject(i));
                }
            }
        } catch (CodedException err) {
            FileLogger.logException("Search", "Internet connection failed code=" + err.errorCode, err);
        } catch (Exception err2) {
            FileLogger.logException("Search", err2.getMessage(), err2);
        }
        return null;
    }

    protected void onAlbumsLoaded(Void result) {
        // Replacing the whole list means a reload never duplicates rows.
        this.activity.albumItems.clear();
        for (int i = 0; i < this.activity.newAlbumItems.size(); i++) {
            this.activity.albumItems.add(this.activity.newAlbumItems.get(i));
        }
        this.activity.albumAdapter.notifyDataSetChanged();
    }
}
