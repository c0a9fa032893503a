// Stand-in for the promotion SDK's manager. There is no promotion server: load() fetches nothing
// and only sets the next request time a day ahead, getPromoteApp() has no app to give, and the
// exit prompt is a plain dialog whose exit button calls the callback's onClose().
package com.cc.promote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.cc.promote.data.PromoteApp;
import com.cc.promote.data.PromoteStatus;

public class PromoteManager {
    private static final long REQUEST_INTERVAL_MS = 24L * 60 * 60 * 1000;
    private static PromoteManager instance;

    private PromoteManager() {
    }

    public static synchronized PromoteManager getInstance(Context context) {
        if (instance == null) {
            instance = new PromoteManager();
        }
        return instance;
    }

    public static void load(Context context, String url, String storageDir) {
        PromoteStatus.setNextRequestTime(context, System.currentTimeMillis() + REQUEST_INTERVAL_MS);
    }

    public PromoteApp getPromoteApp() {
        return null;
    }

    public void showExitPromote(Activity activity, PromoteCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the app?")
                .setPositiveButton("Exit", new ExitClickListener(callback))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
