package com.dralavia.rate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog queue of a screen. Dialogs are shown one at a time, and only while the screen is
 * resumed; one registered while it is paused waits for resume(). A dismissed dialog leaves the
 * queue and the next one is shown.
 */
public class RateCallback implements DialogInterface.OnDismissListener {
    private final List<Dialog> queue = new ArrayList<Dialog>();
    private boolean resumed;

    public void register(Dialog dialog) {
        dialog.setOnDismissListener(this);
        queue.add(dialog);
        showNext();
    }

    /**
     * RateDialog hands its dialog over here to be shown.
     */
    public void showDialog(AlertDialog dialog) {
        register(dialog);
    }

    /**
     * The rate dialog is done with: it is the one on screen, so it is dismissed.
     */
    public void onRated() {
        if (!queue.isEmpty()) {
            queue.get(0).dismiss();
        }
    }

    public void resume() {
        resumed = true;
        showNext();
    }

    public void pause() {
        resumed = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        queue.remove(dialog);
        showNext();
    }

    private void showNext() {
        if (resumed && !queue.isEmpty() && !queue.get(0).isShowing()) {
            queue.get(0).show();
        }
    }
}
