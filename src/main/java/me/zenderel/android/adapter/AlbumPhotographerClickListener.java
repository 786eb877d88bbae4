/*
 * Click handler that opens the photographer screen for the user id fixed when the row was bound,
 * launched from the adapter's activity.
 */
package me.zenderel.android.adapter;

import android.view.View;

import me.zenderel.android.PhotographerActivity;

class AlbumPhotographerClickListener implements View.OnClickListener {
	MixListAdapter adapter;
	int userId;
	AlbumPhotographerClickListener(MixListAdapter adapter, int userId) {
		this.adapter = adapter;
		this.userId = userId;
	}
	@Override
	public void onClick(View v) {
		PhotographerActivity.start(adapter.activity, userId);
	}
}
