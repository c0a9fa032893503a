/*
 * Shows toasts: a short one, one of any duration, and one pinned to the top centre and pushed down
 * by a pixel offset.
 */
package com.dralavia.rate;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** A tip whose top sits yOffset pixels below the top of the screen. */
    public static void show(Context context, String text, int duration, int yOffset) {
        Toast toast = Toast.makeText(context, text, duration);
        // The y offset moves the toast down from the top edge; x stays 0, so it remains
        // horizontally centred.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }
}
