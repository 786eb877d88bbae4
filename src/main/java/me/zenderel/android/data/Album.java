package me.zenderel.android.data;

import java.util.ArrayList;
import java.util.List;

/**
 * An album with its owner's name and avatar, filled from the server's album JSON.
 */
public class Album {
    public String albumUid = "";
    public String albumTitle = "";
    /** 1 family, 2 couple, 3 friend, 4 honeymoon, 5 anniversary, 6 personal */
    public int albumType = 1;
    /** 1 per order, 2 per hour, 3 per day, 4 negotiable */
    public int chargeType = 1;
    public String chargeValue = "";
    public String coverPhoto = "";
    /** bookmarked by the current user */
    public boolean isStar = false;
    /** bookmark count */
    public int albumStar = 0;
    /** city code */
    public int albumCity = 0;
    public String albumDescription = "";
    public int userId = 0;
    public String userName = "";
    /** the owner's avatar file name */
    public String userPhoto = "";
    public List<Photo> photos = new ArrayList<Photo>();
}
