/*
 * Sends a multipart/form-data POST built from text and file parameters and returns the response
 * body. Callers set the URL and an optional cookie, add parameters, then call execute. execute
 * opens a fresh connection, writes every text part, then every file part, then the closing
 * boundary, and reads the reply. The parameter maps persist across calls until clearParams, so
 * repeated executes resend the same parts, in HashMap order rather than insertion order.
 */
package me.zenderel.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpMultipartClient {
	/**
	 * The header carries this value; each part delimiter adds a leading "--", giving
	 * "----------httppost123".
	 */
	String boundary = "--------httppost123";
	String cookie;
	/**
	 * Reassigned on each execute and shared by the write helpers, which must run after the
	 * connection's output stream is opened.
	 */
	DataOutputStream outputStream;
	HttpURLConnection connection;
	URL url;
	/**
	 * Keyed by field name, so adding the same name twice keeps only the last value.
	 */
	Map<String, String> textParams = new HashMap<String, String>();
	Map<String, File> fileParams = new HashMap<String, File>();

	int responseCode;

    public HttpMultipartClient(String url) throws Exception {
		this.url = new URL(url);
	}

    public void setUrl(String url) throws Exception {
        this.url = new URL(url);
    }

	public void addTextParam(String name, String value) {
		textParams.put(name, value);
	}

	public void addFileParam(String name, File value) {
		fileParams.put(name, value);
	}

    public void clearParams() {
        textParams.clear();
        fileParams.clear();
    }

	/**
	 * Only a 200 reply yields bytes; any other code returns an empty array, and getResponseCode
	 * tells the two cases apart. Connection and I/O failures propagate to the caller.
	 */
	public byte[] execute() throws Exception {
        openConnection();
		try {
			connection.connect();
		} catch (IOException e) {
            throw e;
        }

		outputStream = new DataOutputStream(connection.getOutputStream());

        writeTextParams();
        writeFileParams();
        writeEnd();

        responseCode = connection.getResponseCode();
        byte[] responseByte = new byte[0];
		if (responseCode == 200) {
			InputStream in = connection.getInputStream();
			// The request invites a compressed answer, so the body is inflated here.
			if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
				in = new GZIPInputStream(in);
			} else if ("deflate".equalsIgnoreCase(connection.getContentEncoding())) {
				in = new InflaterInputStream(in);
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while (true) {
				int c = in.read();
				if (c == -1)
					break;
				baos.write(c);
			}
			responseByte = baos.toByteArray();
			in.close();
		}
		connection.disconnect();
		return responseByte;
	}
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	/**
	 * Code from the most recent execute, or 0 before the first one.
	 */
	public int getResponseCode() {
		return responseCode;
	}
	private void openConnection() throws Exception {
		connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches(false);
		connection.setConnectTimeout(10000);
		connection.setRequestProperty("Cookie", cookie);
		connection.setRequestProperty("Accept",
				"text/html,text/json,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
		// Pairs with the gzip and deflate decoding in execute; a body in any other encoding is
		// returned exactly as received.
		connection.setRequestProperty("Accept-Encoding", "gzip, deflate, sdch");
		// 实现数据流传输的功能
		connection.setChunkedStreamingMode(0);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
	}
	private void writeTextParams() throws Exception {
		for (String name : textParams.keySet()) {
			String value = textParams.get(name);

			outputStream.writeBytes("--" + boundary + "\r\n");
			outputStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
			outputStream.writeBytes("\r\n");
			outputStream.write(value.getBytes("UTF8"));
			outputStream.writeBytes("\r\n");
		}
	}
	private void writeFileParams() throws Exception {
		for (String name : fileParams.keySet()) {
			File file = fileParams.get(name);

			outputStream.writeBytes("--" + boundary + "\r\n");
			// The file name is URL-encoded, so "my photo.jpg" is sent as "my+photo.jpg".
			outputStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
					+ encodeName(file.getName()) + "\"\r\n");
			outputStream.writeBytes("Content-Type: " + getContentType(file) + "\r\n");
			outputStream.writeBytes("\r\n");
			outputStream.write(readFileBytes(file));
			outputStream.writeBytes("\r\n");
		}
	}
	/**
	 * Every file part is labelled image/jpeg, whatever the file holds.
	 */
	private String getContentType(File f) throws Exception {
		return "image/jpeg";
	}
	/**
	 * A missing file gives that part an empty body instead of an error; the whole file is held in
	 * memory before it is written.
	 */
	private byte[] readFileBytes(File f) throws Exception {
		byte[] fileBytes = new byte[0];
		if (f.exists()) {
			FileInputStream fs = new FileInputStream(f);
			ByteArrayOutputStream fos = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = fs.read(buffer)) != -1) {
				fos.write(buffer, 0, bytesRead);
			}
			fs.close();
			fileBytes = fos.toByteArray();
		}
		return fileBytes;
	}
	/**
	 * The closing delimiter "--boundary--" ends the multipart body, so no part can follow it.
	 */
	private void writeEnd() throws Exception {
		outputStream.writeBytes("--" + boundary + "--" + "\r\n");
		outputStream.writeBytes("\r\n");
	}
	private String encodeName(String name) throws Exception {
		return URLEncoder.encode(name, "UTF-8");
	}
}
