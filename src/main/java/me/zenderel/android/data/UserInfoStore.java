/*
 * Static access layer for cached user profiles and the signed-in account. Profiles live in the
 * user_info table of MyApplication.getDatabase(). A read that misses starts a UserInfoFetcher
 * thread, which writes rows back through saveUserInfo and then notifies a UserInfoCallback. The
 * current user's id, password, chat password and cellphone are kept in the default
 * SharedPreferences and written with commit. Avatar lookups go to ImageCache, keyed by the photo
 * name before its first dot, and start a download on a miss. Each database method skips the
 * database when it is null or the id is 0.
 */
package me.zenderel.android.data;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import java.io.File;

import me.zenderel.android.MyApplication;
import me.zenderel.android.utils.ImageCache;

public class UserInfoStore {

    public static final String USER_INFO_TABLE = "user_info";

    /**
     * Column names must match the CREATE TABLE statement in UserDbHelper.
     */
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PHOTO = "photo";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_CLIENT_TYPE = "client_type";
    public static final String COLUMN_LOCATION = "location";
    public static final String COLUMN_RENQI = "renqi";
    public static final String COLUMN_INTRODUCTION = "introduction";
    public static final String COLUMN_IS_BOOKMARKED = "is_bookmarked";

    /**
     * Preference keys; getters return 0 or "" when a key was never written.
     */
    public static final String KEY_CURRENT_USER_ID = "currentUserUserId";
    public static final String KEY_CURRENT_USER_CELLPHONE = "currentUserCellphone";
    public static final String KEY_CURRENT_USER_PASSWORD = "currentUserPassword";
    public static final String KEY_CURRENT_USER_EASEMOB_PW = "currentUserEasymobPW";


    /**
     * Same lookup with a no-op callback; a cache miss still starts a background fetch, whose
     * result only lands in the table.
     */
    static public UserInfo getUserInfo(int userId) {
        return getUserInfo(userId, new DiscardingUserCallback());
    }

    // returns the cached user, or null and starts fetching it from the server
    static public UserInfo getUserInfo(int userId, @NonNull UserInfoCallback callback) {
        UserInfo user = null;
        SQLiteDatabase database = MyApplication.getDatabase();
        // Id 0 is treated as no user: null is returned with no query and no fetch.
        if (database != null && userId != 0) {
            Cursor c = database.query(USER_INFO_TABLE, null,
                    COLUMN_USER_ID + "=" + userId, null, null, null, null);
            // On a hit, the callback runs synchronously on the caller's thread, before this method
            // returns the user.
            if (c.moveToFirst()) {
                user = new UserInfo();
                user.userId = userId;
                user.name = c.getString(c.getColumnIndex(COLUMN_NAME));
                user.clientType = c.getInt(c.getColumnIndex(COLUMN_CLIENT_TYPE));
                user.gender = c.getString(c.getColumnIndex(COLUMN_GENDER));
                user.photo = c.getString(c.getColumnIndex(COLUMN_PHOTO));
                user.renqi = c.getInt(c.getColumnIndex(COLUMN_RENQI));
                // The location column is declared integer, but it is read as a string;
                // UserInfoFragment parses it back to a number.
                user.location = c.getString(c.getColumnIndex(COLUMN_LOCATION));
                user.introduction = c.getString(c.getColumnIndex(COLUMN_INTRODUCTION));
                // Only the stored value 1 counts as bookmarked; 0 or any other number reads as
                // false.
                user.isBookmarked = c.getInt(c.getColumnIndex(COLUMN_IS_BOOKMARKED)) == 1;
                callback.onUsersFetched(new int[]{userId});
            } else {
                // On a miss this returns null now; the callback runs later on the fetcher thread,
                // after the row is saved.
                refreshUserInfo(new int[]{userId}, callback);
            }
            // Closed after either branch, including the one that starts a fetch.
            c.close();
        }
        return user;
    }

    /**
     * Upsert: it queries only the id column to decide between an update and an insert, so callers
     * need not know whether the row exists.
     */
    static public void saveUserInfo(int userId, String name, String photo, String gender,
                                    int clientType, String location, int renqi,
                                    String introduction, int isBookmarked) {
        SQLiteDatabase database = MyApplication.getDatabase();
        if (database != null && userId != 0) {
            Cursor c = database.query(USER_INFO_TABLE, new String[]{COLUMN_USER_ID},
                    COLUMN_USER_ID + "=" + userId, null, null, null, null);
            if (c.moveToFirst()) {
                updateUserInfo(userId, name, photo, gender, clientType, location, renqi,
                        introduction, isBookmarked);
            } else {
                insertUserInfo(userId, name, photo, gender, clientType, location, renqi,
                        introduction, isBookmarked);
            }
            // Closed only after the write; the cursor is not used by the helpers.
            c.close();
        }
    }

    /**
     * Repeats the null and id-0 checks because it fetches the database again itself.
     */
    static private void insertUserInfo(int userId, String name, String photo, String gender,
                                       int clientType, String location, int renqi,
                                       String introduction, int isBookmarked) {
        SQLiteDatabase database = MyApplication.getDatabase();
        if (database != null && userId != 0) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_USER_ID, userId);
            values.put(COLUMN_NAME, name);
            values.put(COLUMN_PHOTO, photo);
            values.put(COLUMN_GENDER, gender);
            values.put(COLUMN_CLIENT_TYPE, clientType);
            values.put(COLUMN_LOCATION, location);
            values.put(COLUMN_RENQI, renqi);
            values.put(COLUMN_INTRODUCTION, introduction);
            values.put(COLUMN_IS_BOOKMARKED, isBookmarked);
            database.insert(USER_INFO_TABLE, null, values);
        }
    }

    static private void updateUserInfo(int userId, String name, String photo, String gender,
                                       int clientType, String location, int renqi,
                                       String introduction, int isBookmarked) {
        SQLiteDatabase database = MyApplication.getDatabase();
        if (database != null && userId != 0) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_USER_ID, userId);
            values.put(COLUMN_NAME, name);
            values.put(COLUMN_PHOTO, photo);
            values.put(COLUMN_GENDER, gender);
            values.put(COLUMN_CLIENT_TYPE, clientType);
            values.put(COLUMN_LOCATION, location);
            values.put(COLUMN_RENQI, renqi);
            values.put(COLUMN_INTRODUCTION, introduction);
            values.put(COLUMN_IS_BOOKMARKED, isBookmarked);
            // Every column is rewritten, so a field passed as "" or 0 overwrites the stored value
            // rather than keeping it.
            database.update(USER_INFO_TABLE, values, COLUMN_USER_ID + "=" + userId, null);
        }
    }

    static public UserInfo getCurrentUser () {
        int userId = getCurrentUserId();
        // Returns null when no id is stored, or on a cache miss while the background fetch runs.
        return getUserInfo(userId);
    }

    static public int getCurrentUserId() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        return prefs.getInt(KEY_CURRENT_USER_ID, 0);
    }

    static public void setCurrentUserId(int id) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).edit();
        editor.putInt(KEY_CURRENT_USER_ID, id);
        // commit writes synchronously, so the new id is persisted when this returns.
        editor.commit();
    }

    static public String getCurrentUserPassword() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        // An empty string means no password was saved.
        return prefs.getString(KEY_CURRENT_USER_PASSWORD, "");
    }

    static public void setCurrentUserPassword(String password) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).edit();
        editor.putString(KEY_CURRENT_USER_PASSWORD, password);
        editor.commit();
    }

    static public String getCurrentUserEasemobPassword() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        return prefs.getString(KEY_CURRENT_USER_EASEMOB_PW, "");
    }

    static public void setCurrentUserEasemobPassword(String password) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).edit();
        editor.putString(KEY_CURRENT_USER_EASEMOB_PW, password);
        editor.commit();
    }

    static public void setCurrentUserCellphone(String cellphone) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).edit();
        editor.putString(KEY_CURRENT_USER_CELLPHONE, cellphone);
        editor.commit();
    }

    static public String getCurrentUserCellphone() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        return prefs.getString(KEY_CURRENT_USER_CELLPHONE, "");
    }


    // if image is not cached, return null and start downloading into cache
    static public Uri getUserPhotoUri(UserInfo user) {
        // An empty photo name means the user has no avatar, and no download is started.
        if (null == user || user.photo.equals("")) {
            return null;
        }
        // Uses the same key as UserInfoFetcher's download, so a file saved there is found here.
        File userPhotoCached = ImageCache
                .latestCacheFile(user.photo.split("\\.")[0]);
        // Checks existence too, since a cached entry may point to a file that is no longer on
        // disk.
        if (userPhotoCached != null && userPhotoCached.exists()) {
            return Uri.fromFile(userPhotoCached);
        } else {
            // download
            ImageCache.fetchAsync("http://app.photoapp.example/" + user.photo,
                    user.photo.split("\\.")[0], user.userId);
            // The caller gets null and must ask again once the download has finished.
            return null;
        }
    }

    static public Uri getUserPhotoUri(int userId) {
        if (userId == 0) {
            return null;
        }
        // A profile miss here returns null and starts only a profile fetch; the avatar is not
        // requested until a later call finds the row.
        UserInfo user = getUserInfo(userId);
        return getUserPhotoUri(user);
    }

    static public void refreshCurrentUser(UserInfoCallback callback) {
        // The stored id is sent as is, including 0 when nobody is signed in.
        int currentUserId = getCurrentUserId();
        int[] userIds = {currentUserId};
        refreshUserInfo(userIds, callback);
    }

    static public void refreshUserInfo(int[] userIds) {
        refreshUserInfo(userIds, new DiscardingUserCallback());
    }

    static public void refreshUserInfo(int[] userIds, @NonNull UserInfoCallback callback) {
        // An empty array starts nothing, so the callback is never called. Each other call starts a
        // new thread, even for ids already being fetched.
        if (userIds.length > 0) {
            new Thread(new UserInfoFetcher(userIds, callback)).start();
        }
    }

    /**
     * Receives the requested ids after a lookup or fetch ends, success or not. It runs on the
     * caller's thread for a cache hit in getUserInfo and on the fetcher thread otherwise.
     */
    public interface UserInfoCallback {
        void onUsersFetched(int[] userIds);
    }
}
