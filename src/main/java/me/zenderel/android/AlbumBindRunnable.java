/*
 * Fills the album info page and the photo pager once AlbumLoadRunnable has fetched the album into
 * the shared activity. It reads everything from parent.activity.album and writes into that
 * activity's views, bookmark button, photos list and share service, so it must run after album is
 * set and on the thread that owns those views. Photo items are appended to activity.photos first
 * and the pager adapter is notified afterwards, so the pager and the counter see the new items.
 */
package me.zenderel.android;

import android.widget.TextView;

import com.umeng.socialize.media.UMediaObject;

import me.zenderel.android.data.AlbumPageState;
import me.zenderel.android.data.Photo;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.ImageCache;
import me.zenderel.android.views.CircleImageView;

class AlbumBindRunnable implements Runnable {
    final AlbumLoadRunnable parent;

    AlbumBindRunnable(AlbumLoadRunnable v) {
        this.parent = v;
    }

    @Override
    public void run() {
        CircleImageView photographerPhoto = (CircleImageView)parent.activity.infoPage.findViewById(R.id.photographer_photo);
        photographerPhoto.setImageURI(UserInfoStore.getUserPhotoUri(parent.activity.album.userId));
        // The avatar and the home button each get their own OpenPhotographerListener built from
        // this runnable.
        photographerPhoto.setOnClickListener(new OpenPhotographerListener(this));

        ((TextView)parent.activity.infoPage.findViewById(R.id.album_title)).setText(parent.activity.album.albumTitle);
        ((TextView)parent.activity.infoPage.findViewById(R.id.photographer_name)).setText(parent.activity.album.userName);

        parent.activity.infoPage.findViewById(R.id.home_button).setOnClickListener(new OpenPhotographerListener(this));

        // Album types 1 to 6 each select one type string; any other value leaves the type text
        // view as the layout had it.
        switch (parent.activity.album.albumType) {
            case 1:
                ((TextView)parent.activity.infoPage.findViewById(R.id.album_type)).setText(R.string.album_type_family);
                break;
            case 2:
                ((TextView)parent.activity.infoPage.findViewById(R.id.album_type)).setText(R.string.album_type_couple);
                break;
            case 3:
                ((TextView)parent.activity.infoPage.findViewById(R.id.album_type)).setText(R.string.album_type_friend);
                break;
            case 4:
                ((TextView)parent.activity.infoPage.findViewById(R.id.album_type)).setText(R.string.album_type_honeymoon);
                break;
            case 5:
                ((TextView)parent.activity.infoPage.findViewById(R.id.album_type)).setText(R.string.album_type_anniversary);
                break;
            case 6:
                ((TextView)parent.activity.infoPage.findViewById(R.id.album_type)).setText(R.string.album_type_personal);
                break;
        }

        String chargeText = "";
        switch (parent.activity.album.chargeType) {
            case 1:
                chargeText = "\uFFE5" + parent.activity.album.chargeValue + " " + parent.activity.getString(R.string.charge_type_order);
                break;
            case 2:
                chargeText = "\uFFE5" + parent.activity.album.chargeValue + " " + parent.activity.getString(R.string.charge_type_hour);
                break;
            case 3:
                chargeText = "\uFFE5" + parent.activity.album.chargeValue + " " + parent.activity.getString(R.string.charge_type_day);
                break;
            case 4:
                chargeText = parent.activity.getString(R.string.charge_type_negotiate);
                break;
        }
        ((TextView)parent.activity.infoPage.findViewById(R.id.album_charge)).setText(chargeText);
        ((TextView)parent.activity.infoPage.findViewById(R.id.album_city)).setText(parent.activity.locationDatabase.getCityName(String.valueOf(parent.activity.album.albumCity)));
        ((TextView)parent.activity.infoPage.findViewById(R.id.album_description)).setText(parent.activity.album.albumDescription);
        // The bookmark button gets a page state in view mode 1 holding this album, together with
        // the album uid and its current star flag.
        AlbumPageState infoState = new AlbumPageState();
        infoState.viewMode = 1;
        infoState.album = parent.activity.album;
        parent.activity.infoBookmarkButton.bind(parent.activity.album.albumUid, infoState, parent.activity.album.isStar);
        // Each Photo becomes a pager item pointing at the latest cached file for its key with the
        // -cj1500 suffix and at the remote URL with the same suffix; items are appended, not
        // replacing what the list already holds.
        for (int i=0;i<parent.activity.album.photos.size();i++) {
            Photo photo = parent.activity.album.photos.get(i);
            AlbumActivity.AlbumPhotoItem item = parent.activity.new AlbumPhotoItem();
            item.photoId = photo.photoKey;
            item.file = ImageCache.latestCacheFile(photo.photoKey + "-cj1500");
            item.url = "http://photos.faraway-album.example/"+item.photoId + "-cj1500";
            parent.activity.photos.add(item);
        }
        parent.activity.pagerAdapter.notifyDataSetChanged();
        // The counter shows the current pager index plus one over the photo count plus one, the
        // same format AlbumPageChangeListener uses when the page changes.
        int position = parent.activity.pager.getCurrentItem() + 1;
        parent.activity.positionView.setText(position+"/"+(parent.activity.photos.size()+1));
        parent.activity.shareService.setShareContent(parent.activity.album.userName + "在远方相册发布的出行服务 " + parent.activity.album.albumTitle + " 很精彩哦，快来看看");
        // The share media uses the cover photo key with the -cj300 suffix rather than the -cj1500
        // suffix used for pager items.
        parent.activity.shareService.setShareMedia((UMediaObject) new com.umeng.socialize.media.v(parent.activity, "http://photos.faraway-album.example/"+parent.activity.album.coverPhoto + "-cj300"));
    }
}
