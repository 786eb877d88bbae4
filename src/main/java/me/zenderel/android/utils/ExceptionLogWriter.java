/*
 * Appends one exception entry to the shared log file, on the thread that FileLogger.logException
 * starts. The entry is a timestamp, an "E" marker, the tag and message, then the stack trace. Any
 * failure while writing is swallowed, so logging never throws into the caller.
 */
package me.zenderel.android.utils;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.Date;

/**
 * this class log the exception to log file
 */
final class ExceptionLogWriter implements Runnable {
    final String tag;
    final String msg;
    final Exception e;
    ExceptionLogWriter(String tag,String msg,Exception e) {
        this.tag = tag;
        this.msg = msg;
        this.e = e;
    }

    @Override
    public void run() {
        try {
            // A file over MAX_LOG_SIZE is replaced by an empty one, so all earlier entries are
            // dropped rather than trimmed.
            File logFile = new File(FileLogger.LOG_PATH);
            if (!logFile.exists()) {
                File folder = new File(logFile.getParent());
                folder.mkdirs();
                logFile.createNewFile();
            } else if (logFile.length() > FileLogger.MAX_LOG_SIZE) {
                logFile.delete();
                logFile.createNewFile();
            }

            FileWriter writer = new FileWriter(logFile, true);
            Date time = new Date();
            // DateFormat is not thread-safe and each entry is written on its own thread, so the
            // shared format is cloned for each use.
            writer.write(((DateFormat) FileLogger.TIME_FORMAT.clone()).format(time));
            writer.write("\tE\t" + tag + ":");
            writer.write("\t" + msg + "\r\n");
            writer.write(FileLogger.getStackTrace(e));
            writer.flush();
            writer.close();
        } catch (Exception logException) {}
    }
}
