package me.zenderel.android.data;

/**
 * One row of a mixed list: an album (viewMode 1) or a user (viewMode 2).
 */
public class AlbumPageState {
    public int viewMode = 0;
    public Album album;
    public UserInfo user;
}
