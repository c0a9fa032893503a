package com.dralavia.rate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pririra.beautycamera.R;

public class AppVersion {

    /**
     * The versionName of the installed app, or "" if the package manager has none.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app, its version and the device, for the mails to support.
     */
    static String describe(Context context) {
        return context.getString(R.string.app_name) + " " + getVersionName(context) + "\n"
                + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
