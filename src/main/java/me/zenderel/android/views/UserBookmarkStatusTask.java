/*
 * Runs on a worker thread: it posts the login token for the owner's user to the server, parses the
 * JSON reply and sends the outcome to the owner's handler as message 1 or 2.
 */
package me.zenderel.android.views;

import org.json.JSONObject;

import me.zenderel.android.data.SessionStore;
import me.zenderel.android.utils.CodedException;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.JsonObjectParser;

class UserBookmarkStatusTask implements Runnable {
	final UserBookmarkButton owner;
	
	UserBookmarkStatusTask(UserBookmarkButton button) {
		this.owner = button;
	}
	
	@Override
	public void run() {
		try {
			String response = HttpClient.post("https://app.travel.example/star/" + owner.userId,  "token=" + SessionStore.getLoginToken());
			JSONObject jobj = JsonObjectParser.parseJsonObject(response);
			int status = jobj.getInt("status");
			// A negative status counts as failure; 1 means bookmarked, and any other non-negative
			// value means not bookmarked.
			if (status < 0) {
				owner.handler.sendEmptyMessage(2);
				return;
			}
	
			if (status == 1) {
				// The flag is written before the message is sent, so the handler reads the new
				// value.
				owner.bookmarked = true;
				owner.handler.sendEmptyMessage(1);
			} else {
				owner.bookmarked = false;
				owner.handler.sendEmptyMessage(1);
			}
			
		} catch (CodedException e) {
			// Each caught exception is logged and reported as failure, so the handler still clears
			// busy.
			FileLogger.logException("Bookmark", "Internet connection failed. albumUid=" + owner.userId, e);
			owner.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			FileLogger.logException("Bookmark", "Exception=" + e.getMessage(), e);
			owner.handler.sendEmptyMessage(2);
		}
	}
}
