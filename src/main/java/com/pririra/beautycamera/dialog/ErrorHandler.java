/*
 * Turns numeric error codes into user-facing dialogs. handleError logs the code to analytics, then
 * picks a dialog by isReportable. Codes whose last three digits are 301–399, plus 5500, get a
 * report/cancel dialog and are recorded in the debug log; all others get a single OK button.
 * getErrorMessage picks the title, and the buttons and cancel of every dialog reach the shared
 * ErrorCallback through small listener classes.
 */
package com.pririra.beautycamera.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.settings.AppConfig;
import com.dralavia.rate.DebugLog;
import com.dralavia.rate.analytics.AnalyticsHelper;

import java.util.HashMap;

public class ErrorHandler {
    /**
     * Keyed by the last three digits of a code; several load-failure codes share the
     * open-image-failed text.
     */
    private HashMap<Integer, String> messages = new HashMap<Integer, String>();
    private Context context;

    public ErrorHandler(Context context) {
        this.context = context;

        messages.put(100, context.getString(R.string.sd_card_not_mounted_hint));
        messages.put(101, context.getString(R.string.sd_card_space_not_enough_hint));

        messages.put(205, context.getString(R.string.oom_tip));

        messages.put(200, context.getString(R.string.open_image_failed_hint));
        messages.put(AppConfig.ERROR_OPEN_IMAGE, context.getString(R.string.open_image_failed_hint));
        messages.put(AppConfig.ERROR_LOAD_IMAGE, context.getString(R.string.open_image_failed_hint));
        messages.put(AppConfig.ERROR_LOAD_FAILED, context.getString(R.string.open_image_failed_hint));
        messages.put(AppConfig.ERROR_NO_BITMAP, context.getString(R.string.open_image_failed_hint));
    }

    public void handleError(int error, ErrorCallback callback) {
        AnalyticsHelper.trackErrorCode(context, error);

        if(isReportable(error)) {
            showReportDialog(context, error, getErrorMessage(error), callback);
            DebugLog log = new DebugLog(context);
            log.recordError(error);
        } else {
            showDismissDialog(context, error, getErrorMessage(error), callback);
        }
    }

    private void showDismissDialog(Context context, int error, String errorMessage, ErrorCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(errorMessage);
        // The code is appended to the info label in red HTML so the user can quote it.
        builder.setMessage(Html.fromHtml(context.getString(R.string.info_code) + "<font color=\"red\">" + error + "</font>"));
        builder.setPositiveButton(context.getString(R.string.dearuser_OK), new PositiveClickListener(this, callback));
        builder.setOnCancelListener(new CancelListener(this, callback));
        // Exceptions from show() are swallowed, so in that case no callback fires.
        try {
            builder.show();
        } catch(Exception e) {
        }
    }

    private void showReportDialog(Context context, int error, String errorMessage, ErrorCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(errorMessage);
        builder.setMessage(Html.fromHtml(context.getString(R.string.info_code) + "<font color=\"red\">" + error + "</font>"));
        builder.setPositiveButton(context.getString(R.string.report), new ReportClickListener(this, callback, context, error));
        builder.setNegativeButton(context.getString(R.string.cancel_text), new NegativeClickListener(this, callback));
        builder.setOnCancelListener(new CancelListener(this, callback));
        try {
            builder.show();
        } catch(Exception e) {
        }
    }

    public String getErrorMessage(int error) {
        String message;
        // Integer division keeps only the thousands, e.g. 2417 / 1000 * 1000 = 2000, so every code
        // from 2000 to 2999 gets the save-failed message.
        if(error / 1000 * 1000 == 2000) {
            message = context.getString(R.string.save_image_failed_hint);
        } else if(error == 5500) {
            message = context.getString(R.string.save_image_failed_hint);
        } else {
            // Other codes are reduced to their last three digits: 1205 becomes 205 and shows the
            // out-of-memory tip, while unmapped remainders such as 500 fall back to the
            // save-failed message.
            error = error % 1000;
            if(messages.containsKey(error)) {
                message = messages.get(error);
            } else {
                message = context.getString(R.string.save_image_failed_hint);
            }
        }
        return message;
    }

    public boolean isReportable(int error) {
        boolean report;
        // Java's % keeps the sign, so a negative code never falls in 301–399 and is not
        // reportable; 1307 gives 307 and is reportable.
        int remainder = error % 1000;
        if(!(remainder > 300 && remainder < 400)) {
            report = false;
        } else {
            report = true;
        }
        // 5500 is reportable even though its remainder, 500, lies outside the range.
        if(5500 == error) {
            report = true;
        }
        return report;
    }

}
