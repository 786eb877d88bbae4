/*
 * Handler that calls notifyDataSetChanged on the adapter for message 1 and ignores every other
 * code.
 */
package me.zenderel.android.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	MixListAdapter adapter;
	RefreshHandler(MixListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
