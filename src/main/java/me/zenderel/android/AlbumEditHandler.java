/*
 * Turns numbered messages from the load, submit and upload workers into UI changes on
 * AlbumEditActivity. Message 6 follows AlbumLoadEditRunnable and fills the form from the loaded
 * album; 1 follows a successful submit or a finished upload and either starts the next upload or
 * reports completion; 4 carries upload progress; 2 shows a failure toast, and 3 a success toast
 * before closing. Shared state such as totalCount, uploadedCount and progressBarParams lives on
 * the activity.
 */
package me.zenderel.android;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;

import me.zenderel.android.data.Photo;
import me.zenderel.android.utils.ImageCache;

class AlbumEditHandler extends Handler {
    final AlbumEditActivity activity;

    AlbumEditHandler(AlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // When every photo is counted as uploaded, completion goes through message 3
                // instead of repeating its toast and finish; otherwise the bar is reset to zero
                // width at the container's height before the next upload starts.
                if (activity.totalCount==activity.uploadedCount) {
                    activity.handler.sendEmptyMessage(3);
                } else {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, activity.progressContainer.getHeight());
                    activity.progressBar.setLayoutParams(params);
                    activity.uploadNext();
                }
                break;
            case 2:
                Toast.makeText(activity, R.string.upload_fail, Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(activity, R.string.upload_success, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 4:
                // The full width is measured once, on the first progress message that sees a
                // non-zero container width, and reused after that.
                if (activity.progressFullWidth==0) {
                    activity.progressFullWidth = activity.progressContainer.getWidth();
                }
                int width = (int)(activity.progressFullWidth * msg.getData().getDouble("percent"));
                int actualWidth = activity.progressBar.getWidth();
                // The bar never shrinks during an upload: with a full width of 400 and percent
                // 0.25 the target is 100, but a bar already 150 wide stays at 150.
                activity.progressBarParams.width = width>=actualWidth?width:actualWidth;
                activity.progressBarParams.height = activity.progressContainer.getHeight();
                activity.progressBar.setLayoutParams(activity.progressBarParams);
                break;
            case 6:
                if (activity.album==null) {
                    Toast.makeText(activity, R.string.loading_failed, Toast.LENGTH_LONG).show();
                } else {
                    if (activity.album!=null) {
                        for (int i = 0; i < activity.album.photos.size(); i++) {
                            Photo photo = activity.album.photos.get(i);
                            AlbumEditActivity.AlbumEditPhotoItem item = activity.new AlbumEditPhotoItem();
                            item.photoId = photo.photoId;
                            item.photoKey = photo.photoKey;
                            // Only the photo whose key equals the album's coverPhoto is flagged as
                            // cover.
                            if (item.photoKey.equals(activity.album.coverPhoto)) {
                                item.cover = true;
                            }
                            File sfwfile = ImageCache.latestCacheFile(photo.photoKey + "-sfw500");
                            File cjfile = ImageCache.latestCacheFile(photo.photoKey + "-cj1500");
                            // The -sfw500 cache file is preferred; the -cj1500 file is used only
                            // when the -sfw500 one is missing and the -cj1500 one exists, so a
                            // photo with neither still points at the missing -sfw500 path.
                            if (!sfwfile.exists() && cjfile.exists()) {
                                item.file = cjfile;
                            } else {
                                item.file = sfwfile;
                            }
                            item.uri = Uri.fromFile(item.file);
                            activity.photos.add(item);
                        }
                    }
                    activity.photoAdapter.notifyDataSetChanged();
                    activity.titleEdit.setText(activity.album.albumTitle);
                    activity.descriptionEdit.setText(activity.album.albumDescription);
                    // Charge types above 1 select spinner position type minus 1; types 0 and 1
                    // leave the spinner where it is.
                    if (activity.album.chargeType>1) {
                        activity.chargeTypeSpinner.setSelection(activity.album.chargeType-1);
                    }
                    activity.chargeValueEdit.setText(activity.album.chargeValue);
                    // A city code of 0 keeps whatever albumCityCode already held; otherwise the
                    // album's city is adopted and citySelected is cleared.
                    if (activity.album.albumCity!=0) {
                        activity.albumCityCode = activity.album.albumCity;
                        activity.citySelected = false;
                    }
                    activity.albumProvinceCode = activity.locationDatabase.getProvinceCodeOfCity(activity.albumCityCode);
                    // The province spinner moves to the first province whose code matches the
                    // city's province; with no match it is left unchanged.
                    for (int p=0;p<activity.provinces.size();p++){
                        if (activity.provinces.get(p).code==activity.albumProvinceCode) {
                            activity.provinceSpinner.setSelection(p);
                            break;
                        }
                    }
                    // Album type 0 maps to position 0, as does type 1; higher types map to type
                    // minus 1.
                    activity.albumTypeSpinner.setSelection(activity.album.albumType==0?0:activity.album.albumType-1);
                    activity.loadingLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
