package com.dralavia.rate;

import android.content.Context;

import java.io.File;

public class ImagePathUtils {

    /**
     * Path of the most recently written photo in the app image folder, or null if there is none.
     */
    public static String getLatestImagePath(Context context) {
        File latest = null;
        File[] files = FileUtils.getSaveDirectory(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().startsWith(".")
                        && (latest == null || file.lastModified() > latest.lastModified())) {
                    latest = file;
                }
            }
        }
        return latest == null ? null : latest.getAbsolutePath();
    }
}
