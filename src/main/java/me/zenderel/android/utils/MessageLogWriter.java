/*
 * Appends one message line to the shared log file, on the thread that FileLogger.logError starts:
 * a timestamp, an "E" marker, the tag and the message, ending with CRLF. It resets the file once
 * it passes MAX_LOG_SIZE and swallows every write failure.
 */
package me.zenderel.android.utils;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.Date;

/**
 * this class log the message to log file
 */
final class MessageLogWriter implements Runnable {
    final String tag;
    final String msg;
    MessageLogWriter(String tag,String msg) {
        this.tag = tag;
        this.msg = msg;
    }

    @Override
    public void run() {
        try {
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
            // Cloned because concurrent log threads would otherwise share one DateFormat, which is
            // not thread-safe.
            writer.write(((DateFormat) FileLogger.TIME_FORMAT.clone()).format(time));
            writer.write("\tE\t" + tag + ":");
            writer.write("\t" + msg + "\r\n");
            writer.flush();
            writer.close();
        } catch (Exception logException) {}
    }
}
