/* Stand-in for the Umeng share SDK: an image to share (UMImage), by its URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class v implements UMediaObject {
    private final String url;

    public v(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toUrl() {
        return url;
    }
}
