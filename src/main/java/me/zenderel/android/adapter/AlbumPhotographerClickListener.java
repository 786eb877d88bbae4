package me.zenderel.android.adapter;

import android.view.View;

import me.zenderel.android.PhotographerActivity;

/**
 * The stored id opens PhotographerActivity. MixListAdapter passes the album's userId.
 */
class AlbumPhotographerClickListener implements View.OnClickListener {
	MixListAdapter adapter;
	int albumId;
	AlbumPhotographerClickListener(MixListAdapter adapter, int albumId) {
		this.adapter = adapter;
		this.albumId = albumId;
	}
	@Override
	public void onClick(View v) {
		PhotographerActivity.start(adapter.activity, albumId);
	}
}
