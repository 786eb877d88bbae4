/* Stand-in for the Qiniu upload SDK: the upload manager. It POSTs a file with its key and upload
   token to the backend stand-in's upload endpoint as multipart/form-data (fields token, key and
   file) on a thread of its own, and reports progress and the result to the app's handlers. */
package com.c.a.c;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UploadManager {
    static final String UPLOAD_URL = "http://upload.example/upload";

    private final com.c.a.d.g keyGenerator;

    /**
     * @param keyGenerator names each upload's record; the name goes as the file part's file name.
     */
    public UploadManager(com.c.a.d.g keyGenerator) {
        this.keyGenerator = keyGenerator;
    }

    /**
     * Uploads the file under the key. The completion handler hears the result and the answer's
     * JSON (null when it is none), on the upload's thread.
     *
     * @param options may be null for no progress reports.
     */
    public void put(final File file, final String key, final String token,
            final com.c.a.d.o completion, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                p info;
                JSONObject response = null;
                try {
                    HttpURLConnection connection = send(file, key, token,
                            options == null ? null : options.progressHandler);
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    try {
                        response = new JSONObject(body);
                    } catch (JSONException e) {
                        response = null;
                    }
                    info = new p(status, status == 200 ? null : body);
                } catch (IOException e) {
                    info = new p(-1, e.toString());
                }
                completion.a(key, info, response);
            }
        }).start();
    }

    private HttpURLConnection send(File file, String key, String token, com.c.a.d.p progress)
            throws IOException {
        String boundary = "----upload" + System.nanoTime();
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + keyGenerator.a(key, file) + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        long size = file.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setFixedLengthStreamingMode(head.length + size + tail.length);
        try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
            out.write(head);
            byte[] buffer = new byte[8192];
            long sent = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                sent += n;
                if (progress != null) {
                    progress.a(key, (double) sent / size);
                }
            }
            out.write(tail);
        }
        return connection;
    }
}
