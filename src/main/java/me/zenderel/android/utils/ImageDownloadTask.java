/*
 * Downloads one image on its own thread and reports through ImageCache.ImageCallback. A non-200
 * reply gives onFailed with the HTTP code, each chunk gives onProgress when the length is known,
 * any exception gives onError, and a complete file gives onSuccess. The file is written to the
 * category directory as "<contentLength>-<time>", so ImageCache can later check that it is whole.
 * Every callback runs on this worker thread.
 */
package me.zenderel.android.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

final class ImageDownloadTask implements Runnable {
    final String url;
    final ImageCache.ImageCallback callback;
    final String category;
    final Object tag;
    final File directory;
    /**
     * Time of the fetchAsync call, used in the file name.
     */
    final Date date;
    ImageDownloadTask(String url, ImageCache.ImageCallback callback, String category, Object tag, File directory, Date date) {
        this.url = url;
        this.callback = callback;
        this.category = category;
        this.tag = tag;
        this.directory = directory;
        this.date = date;
    }
    @Override
    public void run() {
        HttpURLConnection conn = null;
        File f = null;
        // Stays 0 when the failure comes before the response code is read, so onError can receive
        // 0.
        int responseCode = 0;
        byte buffer[] = new byte[ImageCache.bufferSize];
        int bufferLength, downloaded = 0;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.connect();
            BufferedInputStream input = new BufferedInputStream(conn.getInputStream());
            responseCode = conn.getResponseCode();
            if (responseCode != 200) {
                conn.disconnect();
                callback.onFailed(url, category, tag, responseCode);
                return;
            }
            int fileLength = conn.getContentLength();
            // If an exception stops the copy, the partial file still carries the full length in
            // its name. Its shorter real length makes the next cache check delete it and download
            // again.
            f = new File(directory.getAbsolutePath() + "/" + fileLength + "-" + date.getTime());
            f.createNewFile();
            FileOutputStream output = new FileOutputStream(f.getAbsolutePath());
            while ((bufferLength = input.read(buffer)) != -1) {
                downloaded += bufferLength;
                output.write(buffer, 0, bufferLength);
                if (fileLength != -1) {
                    // A fraction from 0 to 1, for example 4,000 of 16,000 bytes gives 0.25.
                    // Skipped when the server sends no length (-1).
                    callback.onProgress(url, category, tag, (float) downloaded / (float) fileLength);
                }
            }
            output.close();
            input.close();
        } catch (Exception e) {
            callback.onError(url, category, tag, e, responseCode);
            FileLogger.logException("ImageDownlader/download", "Download " + category + " failed", e);
            if (conn != null) {
                conn.disconnect();
            }
            return;
        }
        conn.disconnect();

        callback.onSuccess(url, category, tag);
    }
}
