package com.dralavia.rate;

import android.content.Context;

import com.pririra.beautycamera.R;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The debug log file in the app's private files, and the error report that carries it.
 */
public class LogHelper {
    /** Past this size the log starts over, so it stays small enough to mail. */
    private static final long MAX_LOG_BYTES = 256 * 1024;

    private final File file;

    public LogHelper(Context context) {
        file = new File(context.getFilesDir(), "debug.log");
    }

    public void writeLog(String line) {
        if (line == null) {
            return;
        }
        if (file.length() > MAX_LOG_BYTES) {
            file.delete();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try {
            FileWriter writer = new FileWriter(file, true);
            try {
                writer.write(time + " " + line + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole log, or "" when nothing was written yet.
     */
    public String readLog() {
        StringBuilder log = new StringBuilder();
        try {
            FileReader reader = new FileReader(file);
            try {
                char[] buffer = new char[4096];
                for (int n; (n = reader.read(buffer)) > 0; ) {
                    log.append(buffer, 0, n);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // No log yet.
        }
        return log.toString();
    }

    /**
     * Mails the report for this error code to support: the app version, the device and the log.
     */
    public static void sendErrorReport(Context context, int errorCode) {
        LinkUtils.mail(context, context.getString(R.string.error_report_subject, errorCode),
                AppVersion.describe(context) + "\n\n" + new LogHelper(context).readLog());
    }
}
