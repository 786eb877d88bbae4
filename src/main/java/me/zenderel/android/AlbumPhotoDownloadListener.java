/*
 * Forwards the download callbacks of one album photo to the owning AlbumActivity's handler as
 * messages. Progress goes as what 1, with "tag" and "percent" in the bundle. Success goes as what
 * 2 and both failure callbacks as what 3, each with only "tag".
 */
package me.zenderel.android;

import android.os.Bundle;
import android.os.Message;

import me.zenderel.android.utils.ImageCache;

class AlbumPhotoDownloadListener implements ImageCache.ImageCallback {
    final AlbumActivity.AlbumPagerAdapter pagerAdapter;

    AlbumPhotoDownloadListener(AlbumActivity.AlbumPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onProgress(String id, String url, Object param, float progress) {
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        // param is the photo index that AlbumPagerAdapter gave fetchAsync, so the cast holds only
        // for an Integer. For example, the page at pager position 3 sends tag 2.
        bundle.putInt("tag", (Integer) param);
        bundle.putFloat("percent", progress);
        message.setData(bundle);
        pagerAdapter.owner.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(String id, String url, Object param) {
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putInt("tag", (Integer) param);
        message.setData(bundle);
        pagerAdapter.owner.handler.sendMessage(message);
    }

    @Override
    public void onFailed(String id, String url, Object param, int reason) {
        Message message = new Message();
        message.what = 3;
        Bundle bundle = new Bundle();
        bundle.putInt("tag", (Integer) param);
        message.setData(bundle);
        pagerAdapter.owner.handler.sendMessage(message);
    }

    @Override
    public void onError(String id, String url, Object param, Exception ex, int reason) {
        // This reports the same what 3 as onFailed and drops the exception and reason, so the
        // handler cannot tell the two apart.
        Message message = new Message();
        message.what = 3;
        Bundle bundle = new Bundle();
        bundle.putInt("tag", (Integer) param);
        message.setData(bundle);
        pagerAdapter.owner.handler.sendMessage(message);
    }
}
