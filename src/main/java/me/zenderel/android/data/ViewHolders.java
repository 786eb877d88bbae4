package me.zenderel.android.data;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one MixListAdapter row. headerLayout holds the photographer part, whose views are
 * in albumViews; footerLayout holds the album part, whose views are in userViews.
 */
public class ViewHolders {
    public RelativeLayout headerLayout;
    public RelativeLayout footerLayout;
    public AlbumViews albumViews = new AlbumViews();
    public UserViews userViews = new UserViews();

    public static class AlbumViews {
        public ImageView coverImage;
        public TextView titleView;
        public TextView descView;
        public ImageView lockIcon;
        public TextView countView;
        public ImageView typeIcon;
        public TextView priceView;
    }

    public static class UserViews {
        public ImageView coverImage;
        public ImageView starIcon;
        public TextView cityView;
        public TextView descView;
        public TextView starView;
        public TextView nameView;
        public ImageView avatarView;
        public TextView statusView;
        public TextView ageView;
        public TextView followView;
    }
}
