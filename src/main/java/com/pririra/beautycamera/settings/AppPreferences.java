/*
 * Reads and writes flags and counters in one private file named "BeautyCamera". The groups cover
 * camera-as-home, the rate prompt, session and ad counters, and a pending/saved editor background
 * type.
 */
package com.pririra.beautycamera.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Static helpers over the app's private preferences file.
 */
public class AppPreferences {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("BeautyCamera", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getPreferences(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following get already sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return getPreferences(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    // Camera as home: the camera is the first screen, and leaving it leaves the app.

    public static boolean isCameraAsHome(Context context) {
        return getBoolean(context, "CameraAsHome", false);
    }

    public static void setCameraAsHome(Context context, boolean enabled) {
        putBoolean(context, "CameraAsHome", enabled);
    }

    // Rate prompt

    public static void setRated(Context context) {
        putBoolean(context, "Rated", true);
    }

    /** True once the user rated; the prompt is then not offered again. */
    public static boolean isRated(Context context) {
        return getBoolean(context, "Rated", false);
    }

    public static void rateApp(Activity activity) {
        String id = activity.getPackageName();
        try {
            // Opens the store app's page for this package. When no activity handles that scheme,
            // the same page opens over https instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /** Counts app starts; called once per process by the Application. */
    public static void incrementSessionCount(Context context) {
        // Read then write: the first start stores 1, because a missing key reads as 0.
        putInt(context, "SessionCount", getSessionCount(context) + 1);
    }

    public static int getSessionCount(Context context) {
        return getInt(context, "SessionCount", 0);
    }

    // Result page interstitials

    public static int getAdCount(Context context) {
        return getInt(context, "AdCount", 0);
    }

    public static void incrementAdCount(Context context) {
        putInt(context, "AdCount", getAdCount(context) + 1);
    }

    public static void setLastAdTime(Context context, long time) {
        putLong(context, "LastAdTime", time);
    }

    // Editor background: the type chosen last is pending until a save keeps it.

    public static void setBackgroundType(Context context, int type) {
        putInt(context, "PendingBgType", type);
    }

    /**
     * Checks only that the saved key exists, not its value, so a saved type of 0 still counts as
     * saved.
     */
    public static boolean wasBackgroundSaved(Context context) {
        return getPreferences(context).contains("BgType");
    }

    public static void saveBackgroundState(Context context) {
        // Copies the pending type into the saved key, or 0 when no type is pending. Example: set
        // 3, save gives 3; clear, then save gives 0.
        putInt(context, "BgType", getInt(context, "PendingBgType", 0));
    }

    public static void clearPendingState(Context context) {
        // Removes only the pending key; a saved type stays.
        getPreferences(context).edit().remove("PendingBgType").apply();
    }
}
