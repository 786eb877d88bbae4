/*
 * Keeps one downloaded image per category directory under the app cache and decides whether to
 * reuse it or fetch it again. Each cached file is named "<expectedSize>-<timestamp>". A file is
 * reused only when its real length equals the size in its name. It is renamed with the current
 * time on every use, so the age check in CacheCleaner does not expire images still in use.
 * fetchAsync reports through ImageCallback and downloads on a new thread via ImageDownloadTask;
 * fetchSync downloads on the calling thread and returns the file. Both ask canDownload first, and
 * canDownload throttles user notices through static state.
 */
package me.zenderel.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import me.zenderel.android.MyApplication;
import me.zenderel.android.PrefsKeys;
import me.zenderel.android.R;
import me.zenderel.android.data.AppConstants;

public class ImageCache {
	/**
	 * Five minutes between network toasts. One timestamp serves both notices, so a "no network"
	 * toast also silences the data network toast for that time.
	 */
	public final static long NETWORK_NOTICE_INTERVAL_MS = 5 * 60 * 1000;
	/**
	 * Starts at 0, so the first notice is always shown.
	 */
	public static long lastNetworkNoticeTime = 0;
    /**
     * Read buffer size in bytes, shared with ImageDownloadTask.
     */
    static int bufferSize = 8096; //bytes

	/**
	 * Each method gets back the url, category and tag given to fetchAsync, so one callback can
	 * serve many requests. A cache hit calls onSuccess on the caller's thread; a download calls
	 * back on the download thread.
	 */
	public interface ImageCallback {
        void onSuccess(String url, String category, Object tag);
        void onProgress(String url, String category, Object tag, float percent);
        void onFailed(String url, String category, Object tag, int code);
        void onError(String url, String category, Object tag, Exception e, int code);
	}
    static public void fetchAsync(String url, String category, @NonNull Object tag) {
        fetchAsync(url, category, tag, new LoggingImageCallback());
    }
    /**
     * Use the cached file of the category directory under the app cache dir if its
     * size matches the size stored in its name, otherwise download it asynchronously.
     * Download progress and result are reported to the callback. The cached file is
     * renamed to carry the current time.
     **/
    static public void fetchAsync(String url, String category, @NonNull Object tag, @NonNull ImageCallback callback) {
        File directory = new File(AppConstants.CACHE_DIR + category);
        Date now = new Date();
        // If the directory cannot be created, listFiles returns null and the cache check is
        // skipped.
        if (!directory.isDirectory() || !directory.exists()) {
            directory.mkdirs();
        }
        File[] list = directory.listFiles();
        // A single-pass loop lets break jump to the download step. Only list[0] is examined,
        // because the directory is expected to hold one file.
        do {
            if (list == null || list.length <=0)
                break;
            File file = list[0];
            try {
                String[] names;
                // Names are "expectedSize-timestamp"; an unknown length gives "-1-...", whose
                // empty first part makes Long.valueOf throw: the file is deleted and downloaded again.
                names = file.getName().split("-");
                // Example: "5120-1000" is renamed to "5120-<now>" and is reused if it is 5120
                // bytes long.
                file = new File(file.getParent() + "/" + names[0] + "-" + now.getTime());
                list[0].renameTo(file);
                if (Long.valueOf(names[0]) == file.length()) {
                    callback.onSuccess(url, category, tag);
                    return;
                }
                // A wrong length means a partial or stale file; it is removed and control falls
                // through to the download.
                file.delete();
            } catch (Exception e) {
                FileLogger.logException("ImageCache","Excpetion=" + e.getMessage(), e);
                file.delete();
            }
        }while (false);

        // 408 is reported whenever canDownload refuses, whether there is no network or a data
        // network without permission.
        if (!canDownload()) {
            callback.onFailed(url, category, tag, 408);
        } else {
            // The same now value names the downloaded file, matching the time stamped on a renamed
            // copy.
            new Thread(new ImageDownloadTask(url, callback, category, tag, directory, now)).start();
        }
    }

    /**
     * Blocks for the whole download, so it cannot run on the Android main thread. On any failure
     * it returns whatever file holds at that point: the category directory itself when nothing was
     * cached, or the path of a mismatched file that was just deleted. Callers therefore need to
     * check that the result is an existing file.
     */
    static public File fetchSync(String url, String category, Object tag) {
        File directory = new File(AppConstants.CACHE_DIR + category);
        Date now = new Date();
        if (!directory.isDirectory() || !directory.exists()) {
            directory.mkdirs();
        }
        File file = directory;
        File[] list = directory.listFiles();
        do {
            if (list == null || list.length <=0)
                break;
            try {
                String[] names;
                file = list[0];
                names = file.getName().split("-");
                file = new File(file.getParent() + "/" + names[0] + "-" + now.getTime());
                list[0].renameTo(file);
                if (Long.valueOf(names[0]) == file.length()) {
                    return file;
                }
                file.delete();
            } catch (Exception e) {
                FileLogger.logException("ImageCache", "Excpetion=" + e.getMessage(), e);
                file.delete();
            }
        }while (false);

        if (canDownload()) {
            int responseCode;
            int bufferLength, downloaded = 0;
            byte buffer[] = new byte[bufferSize];
            HttpURLConnection conn = null;
            try {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.connect();
                BufferedInputStream input = new BufferedInputStream(conn.getInputStream());
                responseCode = conn.getResponseCode();
                if (responseCode != 200) {
                    conn.disconnect();
                    return file;
                }
                int fileLength = conn.getContentLength();
                // Same naming as ImageDownloadTask, so both paths produce one kind of cache entry.
                file = new File(directory.getAbsolutePath() + "/" + fileLength + "-" + now.getTime());
                file.createNewFile();
                FileOutputStream output = new FileOutputStream(file.getAbsolutePath());
                while ((bufferLength = input.read(buffer)) != -1) {
                    downloaded += bufferLength;
                    output.write(buffer, 0, bufferLength);
                }
                output.close();
                input.close();
            } catch (Exception e) {
                FileLogger.logException("ImageDownlader/download", "Download " + category + " failed", e);
                if (conn != null) {
                    conn.disconnect();
                }
                return file;
            }
            conn.disconnect();
        }
        return file;
    }


	/** get the latest cache file
	 * 
	 * */
	static public File latestCacheFile(String category) {
        // An empty category returns the cache root itself. Otherwise it returns the first entry
        // from listFiles, which is the cached image when the directory holds one file, or an
        // uncreated "<dir>/0" path when the directory is empty.
        File ret;
		if (category.length() == 0) {
            ret = new File(AppConstants.CACHE_DIR);
		} else {
			File dir = new File(AppConstants.CACHE_DIR + category);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File[] cachedFiles = dir.listFiles();

			if (cachedFiles == null || cachedFiles.length == 0) {
                ret = new File(dir.getAbsolutePath() + "/" + 0);
			} else {
                ret = cachedFiles[0];
            }
		}
        return ret;
	}

    /**
     * check network status,
     * notice the user at most once per NETWORK_NOTICE_INTERVAL_MS
     */
    static public boolean canDownload() {
        // Returns true only when a network is connected or connecting and it is either not mobile
        // or the user allowed mobile downloads, which is off by default.
        boolean ret = false;
        ConnectivityManager connMgr =(ConnectivityManager)MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        Date now = new Date();
        boolean isNetworkAvailable = false;
        boolean isUsingDataNetwork = false;
        if (info != null) {
            isNetworkAvailable = info.isConnectedOrConnecting();
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                isUsingDataNetwork = true;
            }
        };

        if (!isNetworkAvailable) {
            if (now.getTime() - lastNetworkNoticeTime > NETWORK_NOTICE_INTERVAL_MS) {
                lastNetworkNoticeTime = now.getTime();
                MyApplication.showToast(R.string.no_network);
            }
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
            boolean autoDownloadUsingDataNetwork = sp.getBoolean(PrefsKeys.downloadImageUsingDataPref, false);
            if (autoDownloadUsingDataNetwork || !isUsingDataNetwork) {
                ret = true;
            }
            // Only a refused data network download shows a toast here. Example: a refusal at T
            // shows one, a refusal at T+2 min shows none, and a refusal at T+6 min shows one
            // again.
            if (!ret && now.getTime() - lastNetworkNoticeTime > NETWORK_NOTICE_INTERVAL_MS) {
                lastNetworkNoticeTime = now.getTime();
                MyApplication.showToast(R.string.using_data_network);
            }
        }
        return ret;
    }
}
