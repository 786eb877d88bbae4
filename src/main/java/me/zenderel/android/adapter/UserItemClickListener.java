/*
 * Opens PhotographerActivity for the tapped row's user id; position indexes users, the adapter's
 * backing list, so it matches the row that was shown.
 */
package me.zenderel.android.adapter;

import android.view.View;
import android.widget.AdapterView;

import me.zenderel.android.PhotographerActivity;

class UserItemClickListener implements AdapterView.OnItemClickListener {
	final UserAdapter adapter;

	UserItemClickListener(UserAdapter adapter) {
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PhotographerActivity.start(adapter.context, adapter.users.get(position).userId);
	}
}
