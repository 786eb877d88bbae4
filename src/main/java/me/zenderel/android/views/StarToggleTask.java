package me.zenderel.android.views;

import android.os.Message;

import org.json.JSONObject;

import me.zenderel.android.data.AlbumPageState;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;

/**
 * Toggles one bookmark off the UI thread. The item travels with the answer, because the row may
 * be bound to another item before it arrives.
 */
class StarToggleTask implements Runnable {
	final StarToggleButton owner;
	final String id;
	final AlbumPageState item;

	StarToggleTask(StarToggleButton owner, String id, AlbumPageState item) {
		this.owner = owner;
		this.id = id;
		this.item = item;
	}

	@Override
	public void run() {
		Message msg = owner.handler.obtainMessage(2, item);
		try {
			String response = HttpClient.post("https://app.travel.example/star/" + id, SessionStore.getTokenCookie());
			JSONObject jobj = JsonObjectParser.parseJsonObject(response);
			int status = jobj.getInt("status");
			// 1 is now bookmarked, 0 not; a negative status is a refusal.
			if (status >= 0) {
				msg.what = 1;
				msg.arg1 = status;
			}
		} catch (Exception e) {
			FileLogger.logException("Bookmark", "Toggle failed id=" + id, e);
		}
		owner.handler.sendMessage(msg);
	}
}
