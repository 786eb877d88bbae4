package me.zenderel.android.data;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one MixListAdapter row. userLayout holds the photographer part, whose views are
 * in userViews; albumLayout holds the album part, whose views are in albumViews.
 */
public class ViewHolders {
    public RelativeLayout userLayout;
    public RelativeLayout albumLayout;
    public UserViews userViews = new UserViews();
    public AlbumViews albumViews = new AlbumViews();

    public static class UserViews {
        public ImageView photoView;
        public TextView nameView;
        public TextView introductionView;
        public ImageView genderIcon;
        public TextView locationView;
        public ImageView bookmarkButton;
        public TextView bookmarkCountView;
    }

    public static class AlbumViews {
        public ImageView coverImage;
        public ImageView bookmarkButton;
        public TextView chargeUnitView;
        public TextView chargeTypeView;
        public TextView chargeValueView;
        public TextView titleView;
        public ImageView userPhotoView;
        public TextView bookmarkCountView;
        public TextView photographerNameView;
        public TextView locationView;
    }
}
