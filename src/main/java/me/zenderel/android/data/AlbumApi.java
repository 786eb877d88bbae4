/*
 * Fetches, lists and deletes albums over HTTP and turns the server's JSON into Album objects. Each
 * call sends the session token, as a cookie for reads and as a form field for delete, and treats
 * only status 1 as success. Network and parse errors are logged and swallowed, then reported as
 * null, an empty list or -1. getAlbum and loadAlbums share parseAlbum for the album, owner and
 * photo fields.
 */
package me.zenderel.android.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;
import me.zenderel.android.utils.JsonValueUtils;

/**
 * Albums on the server. Blocking; call off the UI thread.
 */
public class AlbumApi {

    /**
     * Returns the album with its photos and owner, or null when it is unknown or the request
     * failed.
     */
    static public Album getAlbum(String albumUid) {
        try {
            // The token goes in as a cookie. An expired or missing token is sent as "token=" with
            // nothing after it.
            JSONObject json = JsonObjectParser.parseJsonObject(HttpClient.request(
                    "https://app.tripshot.example/album/" + albumUid, SessionStore.getTokenCookie()));
            // A missing status reads as 0, so it fails like any value other than 1.
            if (JsonValueUtils.optInt(json, "status", 0) != 1) {
                FileLogger.logError("AlbumApi", "getAlbum status=" + JsonValueUtils.optInt(json, "status", 0));
                return null;
            }
            // If the album key is missing, getJSONObject throws, and the generic catch below
            // returns null.
            return parseAlbum(json.getJSONObject("album"));
        } catch (CodedException e) {
            FileLogger.logError("AlbumApi", "Internet connection failed code=" + e.errorCode);
        } catch (Exception e) {
            FileLogger.logException("AlbumApi", "Exception=" + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Replaces the content of albums with the user's albums; it stays empty when the request
     * fails.
     */
    static public void loadAlbums(int userId, List<Album> albums) {
        // The list is cleared before the request, so a failed request or a bad status leaves it
        // empty rather than stale. A parse error partway keeps the albums added before it.
        albums.clear();
        try {
            JSONObject json = JsonObjectParser.parseJsonObject(HttpClient.request(
                    "https://app.tripshot.example/albumx/" + userId, SessionStore.getTokenCookie()));
            if (JsonValueUtils.optInt(json, "status", 0) != 1) {
                FileLogger.logError("AlbumApi", "loadAlbums status=" + JsonValueUtils.optInt(json, "status", 0));
                return;
            }
            // The albums sit in the first element of results, which is an array of arrays. Only
            // that inner array is read.
            JSONArray array = json.getJSONArray("results").getJSONArray(0);
            for (int i = 0; i < array.length(); i++) {
                albums.add(parseAlbum(array.getJSONObject(i)));
            }
        } catch (CodedException e) {
            FileLogger.logError("AlbumApi", "Internet connection failed code=" + e.errorCode);
        } catch (Exception e) {
            FileLogger.logException("AlbumApi", "Exception=" + e.getMessage(), e);
        }
    }

    /**
     * Deletes one of the current user's albums. Returns 0 when deleted, -1 otherwise.
     */
    static public int deleteAlbum(String albumUid) {
        try {
            // Delete is a POST that carries the token as the form body token=..., not as a cookie.
            JSONObject json = JsonObjectParser.parseJsonObject(HttpClient.post(
                    "https://app.tripshot.example/album/delete/" + albumUid,
                    "token=" + SessionStore.getLoginToken()));
            int status = JsonValueUtils.optInt(json, "status", 0);
            // Only status 1 maps to 0. Every other status, and every caught exception, falls
            // through to return -1.
            if (status == 1) {
                return 0;
            }
            FileLogger.logError("AlbumApi", "deleteAlbum status=" + status);
        } catch (CodedException e) {
            FileLogger.logError("AlbumApi", "Internet connection failed code=" + e.errorCode);
        } catch (Exception e) {
            FileLogger.logException("AlbumApi", "Exception=" + e.getMessage(), e);
        }
        return -1;
    }

    /**
     * Reads the album fields as the search and bookmark parsers do; userDatas and photos may be
     * absent.
     */
    static private Album parseAlbum(JSONObject json) {
        Album album = new Album();
        album.albumUid = JsonValueUtils.optString(json, "albumUid", "");
        album.albumTitle = JsonValueUtils.optString(json, "albumTitle", "");
        album.albumType = JsonValueUtils.optInt(json, "albumType", 1);
        album.chargeType = JsonValueUtils.optInt(json, "chargeType", 1);
        album.chargeValue = JsonValueUtils.optString(json, "chargeValue", "");
        album.coverPhoto = JsonValueUtils.optString(json, "coverPhoto", "");
        // isStar defaults to 1, so an album without that field reads as bookmarked.
        album.isStar = JsonValueUtils.optInt(json, "isStar", 1) == 1;
        album.albumStar = JsonValueUtils.optInt(json, "albumStar", 0);
        album.albumCity = JsonValueUtils.optInt(json, "albumCity", 0);
        album.albumDescription = JsonValueUtils.optString(json, "albumDescription", "");
        // user is null when userDatas is absent, and it is passed as is to the three owner reads
        // below.
        JSONObject user = json.optJSONObject("userDatas");
        album.userId = JsonValueUtils.optInt(user, "userId", 0);
        album.userName = JsonValueUtils.optString(user, "userName", "");
        album.userPhoto = JsonValueUtils.optString(user, "headPhoto", "");
        JSONArray photos = JsonValueUtils.optJSONArray(json, "photos");
        // The null test in the loop condition makes an absent photos array give an empty photo
        // list. Entries that come back null are skipped.
        for (int i = 0; photos != null && i < photos.length(); i++) {
            JSONObject item = JsonValueUtils.optJSONObjectAt(photos, i);
            if (item != null) {
                Photo photo = new Photo();
                photo.photoId = JsonValueUtils.optInt(item, "photoId", 0);
                photo.photoKey = JsonValueUtils.optString(item, "photoKey", "");
                album.photos.add(photo);
            }
        }
        return album;
    }
}
