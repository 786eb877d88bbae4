/*
 * Sends the edit form to the server on a worker thread and reports the outcome to AlbumEditHandler
 * by message code. An empty albumId creates a new album sized by the photo count; otherwise the
 * edit request carries the total count, the chosen cover and the removed photos. On success with
 * photos to send, the returned upload token and photo keys are stored on the activity before
 * message 1 starts the uploads; every failure path sends message 2 and logs.
 */
package me.zenderel.android;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import me.zenderel.android.data.SessionStore;
import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;
import me.zenderel.android.utils.JsonValueUtils;

class AlbumSubmitRunnable implements Runnable {
    final AlbumEditActivity activity;

    AlbumSubmitRunnable(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String url;
            if (activity.albumId.equals("")) {
                url = "https://app.faraway-album.example/album/new/"+activity.photos.size();
            } else {
                // The last photo flagged as cover wins, and 0 is sent when none is flagged.
                int coverPhoto = 0;
                for (int p=0;p<activity.photos.size();p++ ) {
                    coverPhoto = activity.photos.get(p).cover?activity.photos.get(p).photoId:coverPhoto;
                }
                url = "https://app.faraway-album.example/album/edit/"+activity.albumId+"/"+activity.totalCount+"/"+coverPhoto + "/";
                // Each removed photo id adds one segment followed by a slash, and id 0 is skipped:
                // albumId 42, totalCount 3, cover 7 and removed ids 0 and 9 give a path ending
                // edit/42/3/7/9/.
                for (int r=0;r<activity.removedPhotos.size();r++) {
                    url += activity.removedPhotos.get(r).photoId==0?"":activity.removedPhotos.get(r).photoId+"/";
                }
            }
            // The three free-text fields are URL-encoded as UTF8; the city code and both types
            // come from spinner positions, with each type sent as position plus one. The login
            // token goes in the cookie.
            JSONObject json = JsonObjectParser.parseJsonObject(HttpClient.postWithCookie(url,
                    "albumTitle="+ URLEncoder.encode(activity.titleEdit.getText().toString(),"UTF8")+
                    "&albumDescription="+URLEncoder.encode(activity.descriptionEdit.getText().toString(), "UTF8")+
                    "&albumCity="+activity.cities.get(activity.citySpinner.getSelectedItemPosition()).code+
                    "&chargeType="+(activity.chargeTypeSpinner.getSelectedItemPosition()+1)+
                    "&chargeValue="+URLEncoder.encode(activity.chargeValueEdit.getText().toString(), "UTF8")+
                    "&albumType="+(activity.albumTypeSpinner.getSelectedItemPosition()+1),
                    "token="+SessionStore.getLoginToken()));
            // A missing status reads as 1000, so it falls into the failure branch like any value
            // other than 1.
            int status = JsonValueUtils.optInt(json, "status", 1000);
            if (status!=1) {
                activity.handler.sendEmptyMessage(2);
                FileLogger.logDebug("AlbumEdit", "Error status="+status);
            } else if (activity.totalCount==0) {
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.uploadToken = JsonValueUtils.optString(json, "uploadToken", "");
                // A response without a keys object throws JSONException and ends in the failure
                // branch below.
                JSONObject names = json.getJSONObject("keys");
                activity.coverPhotoKey = JsonValueUtils.optString(names, "coverPhotoKey", "");
                activity.otherPhotoKeys = JsonValueUtils.optJSONArray(names, "otherKeys");
                activity.handler.sendEmptyMessage(1);
            }
        } catch (CodedException e) {
            activity.handler.sendEmptyMessage(2);
            FileLogger.logException("AlbumEdit", "Internet connection failed code=" + e.errorCode, e);
        } catch (IOException ex) {
            activity.handler.sendEmptyMessage(2);
            FileLogger.logException("AlbumEdit", "IOException="+ex.getMessage(), ex);
        } catch (JSONException je) {
            activity.handler.sendEmptyMessage(2);
            FileLogger.logException("AlbumEdit", "JSONException="+je.getMessage(), je);
        }
    }
}
