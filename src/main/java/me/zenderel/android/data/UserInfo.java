package me.zenderel.android.data;

/**
 * A user as UserInfoStore keeps it, one field per column of user_info.
 */
public class UserInfo {
    public int userId = 0;
    public String name = "";
    /** avatar file name on the server */
    public String photo = "";
    public String gender = "";
    /** 1 photographer, 2 customer */
    public int clientType = 0;
    /** city code */
    public String location = "";
    /** bookmark count */
    public int renqi = 0;
    public String introduction = "";
    /** bookmarked by the current user */
    public boolean isBookmarked = false;
}
