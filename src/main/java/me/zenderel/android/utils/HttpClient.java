/*
 * Sends blocking HTTP requests through HttpURLConnection. request, post and postWithCookie all go
 * through send, which varies only the method, the optional form body and the optional Cookie
 * header, and returns the whole response body as UTF-8 text. The calls block, so they belong off
 * the UI thread.
 */
package me.zenderel.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls that return the response body. A non-empty cookie is sent as the Cookie
 * header; a status outside 2xx throws CodedException.
 */
public class HttpClient {

    /**
     * GET the url.
     */
    static public String request(String url, String cookie) throws IOException {
        return send(url, "GET", null, cookie);
    }

    /**
     * POST a form body (application/x-www-form-urlencoded) without a cookie.
     */
    static public String post(String url, String body) throws IOException {
        // The empty cookie makes send skip the Cookie header.
        return send(url, "POST", body, "");
    }

    static public String postWithCookie(String url, String body, String cookie) throws IOException {
        return send(url, "POST", body, cookie);
    }

    static private String send(String url, String method, String body, String cookie)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            if (cookie != null && cookie.length() > 0) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                byte[] data = body.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The length is the UTF-8 byte count, not the character count, so non-ASCII text
                // still matches the declared Content-Length.
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            // Reading the status sends the request; a status outside 2xx throws before any body is
            // read.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new CodedException(code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // All bytes are collected first and decoded once, so a multi-byte character split
            // between two 4096-byte chunks still decodes correctly.
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // Runs on every path, including a thrown CodedException.
            conn.disconnect();
        }
    }
}
