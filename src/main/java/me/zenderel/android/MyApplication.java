package me.zenderel.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import java.util.Iterator;
import java.util.List;

import me.zenderel.android.data.UserDbHelper;

/**
 * Define the basic application settings. Provide the utilities to set global
 * configurations.
 * 
 */
public class MyApplication extends Application {
	static Context appContext = null;
	private static SQLiteDatabase database = null;

	/**
	 * Receives the toast messages sent by showToast.
	 */
	public static Handler toastHandler = new ToastHandler();

	public static final int MSG_RESOURCE = 1;
	public static final int MSG_TEXT = 2;
	public static final String RESOURCE_KEY = "string_resource";
	public static final String TEXT_KEY = "string";

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		EMChat.getInstance().init(this);

		EMChat.getInstance().setDebugMode(false);
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		options.setNotifyText(new EasemobNotifyListener(this));
		options.setOnNotificationClickListener(new NotificationClickListener(
				this));
		database = new UserDbHelper(appContext, "userInfoCaches.db", null)
				.getWritableDatabase();
	}

	/**
	 * Get the database object.
	 * 
	 * @return The database object.
	 */
	public static SQLiteDatabase getDatabase() {
		if (database == null) {
			database = new UserDbHelper(appContext, "userInfoCaches.db", null)
					.getWritableDatabase();
		}
		if (!database.isOpen()) {
			database = new UserDbHelper(appContext, "userInfoCaches.db", null)
					.getWritableDatabase();
		}
		return database;
	}

	/**
	 * Get the application context.
	 * 
	 * @return The application context.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Show a toast with the resource id.
	 * 
	 * @param resourceId
	 *            The resource id.
	 */
	public static void showToast(int resourceId) {
		Message msg = new Message();
		msg.what = MSG_RESOURCE;
		Bundle extras = new Bundle();
		extras.putInt(RESOURCE_KEY, resourceId);
		msg.setData(extras);
		toastHandler.sendMessage(msg);
	}

	/**
	 * Show a toast with the text string.
	 * 
	 * @param message
	 *            The text string.
	 */
	public static void showToast(String message) {
		Message msg = new Message();
		msg.what = MSG_TEXT;
		Bundle extras = new Bundle();
		extras.putString(TEXT_KEY, message);
		msg.setData(extras);
		toastHandler.sendMessage(msg);
	}

	/**
	 * check the process name through the pid.
	 * 
	 * @param pid
	 *            The process id.
	 * @return The process name.
	 */
	private String getProcessName(int pid) {
		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
					.next());
			try {
				if (info.pid == pid) {
					pm.getApplicationLabel(pm
							.getApplicationInfo(info.processName,
									PackageManager.GET_META_DATA));
					return info.processName;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

}
