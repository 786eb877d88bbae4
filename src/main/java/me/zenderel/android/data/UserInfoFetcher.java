/*
 * Background job that asks the server for one or more users and caches each user it gets back. It
 * posts the login token to a URL built from the ids. It writes each returned user through
 * UserInfoStore.saveUserInfo and downloads each non-empty avatar synchronously into ImageCache.
 * Then it calls the callback. The success branch, the bad-status branch and all three catch blocks
 * each end by calling the callback with the ids it was given, so the callback's argument cannot
 * tell success from failure.
 */
package me.zenderel.android.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.ImageCache;
import me.zenderel.android.utils.JsonObjectParser;
import me.zenderel.android.utils.JsonValueUtils;

// Fetches user info from the server, caches it and always reports back through the callback
final class UserInfoFetcher implements Runnable {
    /**
     * Ids requested; this same array is handed back to the callback, whatever the server returned.
     */
    final int[] userIds;
    final UserInfoStore.UserInfoCallback callback;

    UserInfoFetcher(int[] userIds, UserInfoStore.UserInfoCallback callback) {
        this.userIds = userIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = "https://app.photoapp.example/info/";
        for (int i = 0; i < userIds.length; i++) {
            url += userIds[i] + "/";
        }

        try {
            // The token travels in the POST body here, not as a cookie.
            String postData = "token=" + SessionStore.getLoginToken();
            String resStr = HttpClient.post(url, postData);
            JSONObject obj = JsonObjectParser.parseJsonObject(resStr);

            int status = obj.getInt("status");
            // Only status 1 is success; any other value is logged and the callback still runs,
            // with nothing saved.
            if (status != 1) {
                FileLogger.logError("fetchUserInfo", "Error status=" + status);
                callback.onUsersFetched(userIds);
            } else {
                JSONArray results = obj.getJSONArray("results");
                // Only the first element of results is read, and it must itself be the array of
                // user objects.
                JSONArray usersInfoArray = results.getJSONArray(0);
                for (int i = 0; i < usersInfoArray.length(); i++) {
                    JSONObject thisUser = usersInfoArray.getJSONObject(i);
                    // The photo name is read separately because it also drives the avatar download
                    // below.
                    String photo = JsonValueUtils.optString(thisUser, "headPhoto", "");
                    // Missing fields default to "" or 0. Server status is stored as clientType,
                    // userStar as renqi and isStar as isBookmarked. Rows whose userId is 0 are
                    // ignored by saveUserInfo.
                    UserInfoStore.saveUserInfo(thisUser.getInt("userId"),
                            JsonValueUtils.optString(thisUser, "userName", ""),
                            JsonValueUtils.optString(thisUser, "headPhoto", ""),
                            JsonValueUtils.optString(thisUser, "userSex", ""),
                            JsonValueUtils.optInt(thisUser, "status", 0),
                            JsonValueUtils.optString(thisUser, "userCity", ""),
                            JsonValueUtils.optInt(thisUser, "userStar", 0),
                            JsonValueUtils.optString(thisUser, "userDescription", ""),
                            JsonValueUtils.optInt(thisUser, "isStar", 0));
                    // The cache key is the photo name up to its first dot, e.g. "a1b2.jpg" gives
                    // "a1b2", the same key UserInfoStore.getUserPhotoUri looks up.
                    if (!photo.equals("")) {
                        // Fetched before the callback, which shows the avatar from the cache.
                        ImageCache.fetchSync(
                                "http://app.photoapp.example/" + photo, photo.split("\\.")[0], photo);
                    }
                }
                // Runs after every returned user has been saved and its avatar fetched, so the
                // callback sees fresh rows.
                callback.onUsersFetched(userIds);
            }
        } catch (CodedException e) {
            FileLogger.logException(
                    "fetchUserInfo", "Internet connection failed code=" + e.errorCode, e);
            callback.onUsersFetched(userIds);
        } catch (JSONException e) {
            FileLogger.logException(
                    "fetchUserInfo", "Parse json failed " + e.getMessage(), e);
            callback.onUsersFetched(userIds);
        } catch (Exception e) {
            FileLogger.logException(
                    "fetchUserInfo", "Exception=" + e.getMessage(), e);
            callback.onUsersFetched(userIds);
        }
    }
}
