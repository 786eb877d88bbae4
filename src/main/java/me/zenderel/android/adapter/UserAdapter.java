/*
 * Shows user profiles, each row with avatar, name, introduction, city, gender, bookmark count and
 * bookmark icon. The constructor refreshes three fixed user ids through UserInfoStore.
 * UserLoadListener then collects their info into loadedUsers and posts MSG_REFRESH, and
 * UserHandler copies the non-null entries into users, the list backing this adapter. Tapping a row
 * opens PhotographerActivity through UserItemClickListener.
 */
package me.zenderel.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.R;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.location.LocationDatabase;
import me.zenderel.android.views.CircleImageView;

public class UserAdapter extends ArrayAdapter<UserInfo> {

	ListView listView;

	Context context;

	/**
	 * Same list given to the ArrayAdapter constructor; UserHandler refills it in place, so
	 * users.get(position) in getView matches getItem.
	 */
	List<UserInfo> users;

	/**
	 * UserLoadListener appends three entries, nulls included, on each callback; UserHandler
	 * filters out the nulls.
	 */
	List<UserInfo> loadedUsers;

	LocationDatabase locationFormatter;

	static final int MSG_REFRESH = 1;

	public UserAdapter(Context context, ListView listView,
			List<UserInfo> users) {
		super(context, R.layout.user_list_item, users);
		this.context = context;
		this.listView = listView;
		this.users = users;
		loadedUsers = new ArrayList<UserInfo>();

		locationFormatter = new LocationDatabase(this.context);

		listView.setOnItemClickListener(new UserItemClickListener(this));

		loadUsers();
	}

	/**
	 * Field initialisers run before the constructor body, so this handler exists before loadUsers
	 * is called; it binds to the constructing thread's looper.
	 */
	Handler handler = new UserHandler(this);

	private void loadUsers() {
		// UserLoadListener looks up these same three ids, so the two lists must change together.
		int[] userIds = { 1, 8, 9 };
		UserInfoStore.refreshUserInfo(userIds, new UserLoadListener(
				this));
	}

	class UserViewHolder {
		CircleImageView avatarView;
		TextView nameView;
		TextView introView;
		TextView locationView;
		TextView genderView;
		TextView bmCountView;
		ImageView bookmarkView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		UserViewHolder holder;

		if (convertView == null) {
			layout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.user_list_item, null);

			holder = new UserViewHolder();

			holder.avatarView = (CircleImageView) layout
					.findViewById(R.id.photo);
			holder.nameView = (TextView) layout.findViewById(R.id.name);
			holder.introView = (TextView) layout
					.findViewById(R.id.introduction);
			holder.locationView = (TextView) layout.findViewById(R.id.location);
			holder.genderView = (TextView) layout.findViewById(R.id.gender);
			holder.bmCountView = (TextView) layout.findViewById(R.id.bm_count);
			holder.bookmarkView = (ImageView) layout
					.findViewById(R.id.bookmark_button);

			layout.setTag(holder);
		} else {
			layout = (LinearLayout) convertView;
			holder = (UserViewHolder) layout.getTag();
		}

		UserInfo info = users.get(position);
		// Every view is written on each bind, so a recycled row keeps nothing of its previous
		// user.
		holder.avatarView.setImageURI(UserInfoStore.getUserPhotoUri(info));
		holder.nameView.setText(info.name);
		holder.introView.setText(info.introduction);
		holder.locationView.setText(locationFormatter
				.getCityName(info.location));
		// An exact match with one fixed string gives the female label; any other value gives male,
		// and gender must not be null.
		holder.genderView
				.setText(info.gender.equals("女") ? R.string.female
						: R.string.male);
		holder.bmCountView.setText(String.valueOf(info.renqi));
		// Bookmarked users get the solid icon, others the colourful one.
		if (info.isBookmarked) {
			holder.bookmarkView.setImageResource(R.drawable.love_solid);
		} else {
			holder.bookmarkView.setImageResource(R.drawable.love_colorful);
		}

		return layout;
	}

}
