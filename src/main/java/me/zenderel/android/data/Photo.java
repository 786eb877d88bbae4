package me.zenderel.android.data;

/**
 * One photo of an album: its id on the server and the key its files are fetched by.
 */
public class Photo {
    public int photoId = 0;
    public String photoKey = "";
}
