/*
 * Background service that handles two intent actions through LogHelper: writing one log line, and
 * sending an error report for a code.
 */
package com.pririra.beautycamera.service;

import android.app.IntentService;
import android.content.Intent;

import com.dralavia.rate.LogHelper;

public class LogIntentService extends IntentService {

    public LogIntentService() {
        super("LogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        LogHelper logHelper = new LogHelper(this);

        if ("com.pririra.beautycamera.log.write".equals(action)) {
            String writeLine = intent.getStringExtra("log_content");
            logHelper.writeLog(writeLine);
        } else if ("com.pririra.beautycamera.log.send.errorreport".equals(action)) {
            // The report is sent only when ErrorCode is present, so the default of 0 is never
            // used.
            if (intent.hasExtra("ErrorCode")) {
                int errCode = intent.getIntExtra("ErrorCode", 0);
                LogHelper.sendErrorReport(this, errCode);
            }
        }
    }
}
