/* Stand-in for the Umeng share SDK: a media object to share. */
package com.umeng.socialize.media;

public interface UMediaObject {
    /** Where the media is. */
    String toUrl();
}
