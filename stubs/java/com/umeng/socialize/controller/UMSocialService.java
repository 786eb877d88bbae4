/* Stand-in for the Umeng share SDK: the share service. It keeps the share text and image, and
   openShare hands them to Android's share chooser (ACTION_SEND). */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.q;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.v;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    /** The service's platforms and sign-in handlers. */
    public static class Config {
        final List<v> handlers = new ArrayList<v>();
        q[] platforms = new q[0];

        public void a(v handler) {
            handlers.add(handler);
        }

        public void a(q... platforms) {
            this.platforms = platforms;
        }

        /** The handler waiting for that activity result: none starts one, see v. */
        public v a(int requestCode) {
            return null;
        }
    }

    private final Config config = new Config();
    private String text;
    private UMediaObject media;

    UMSocialService() {
    }

    public Config c() {
        return config;
    }

    public void setShareContent(String text) {
        this.text = text;
    }

    public void setShareMedia(UMediaObject media) {
        this.media = media;
    }

    /**
     * Opens the share chooser with the kept text, and the image when there is one.
     */
    public void openShare(Activity activity, boolean forceLogin) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, text);
        if (media != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(media.toUrl()));
        } else {
            send.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(send, null));
    }
}
