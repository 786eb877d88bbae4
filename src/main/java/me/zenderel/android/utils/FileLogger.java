/*
 * Holds the log path, size cap and time format that both log writers share. Each logged error or
 * exception starts a new thread, so callers never wait on file I/O. Debug messages are not
 * written, and entries from concurrent threads can reach the file in any order.
 */
package me.zenderel.android.utils;

import android.os.Environment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class FileLogger {
    public final static String LOG_PATH = Environment.getExternalStorageDirectory() + "/LXS/log.txt";
    public static final long MAX_LOG_SIZE = 100 * 1024;
    public static final DateFormat TIME_FORMAT = SimpleDateFormat.getDateTimeInstance();

	public static void logDebug(String tag, String msg) {
	}
	public static void logException(String tag, String msg, Exception e) {
        new Thread(new ExceptionLogWriter(tag, msg, e)).start();
	}
	public static void logError(String tag, String msg) {
        new Thread(new MessageLogWriter(tag,msg)).start();
	}
	/**
	 * Returns the trace framed by CRLF lines; if printing fails, as with a null exception, the
	 * fixed fallback text is returned.
	 */
	public static String getStackTrace(Exception e) {
		String errString = "bad getErrorInfoFromException";
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			errString = "\r\n" + sw.toString() + "\r\n";
		} catch (Exception e2) {
		}
		return errString;
	}
}
