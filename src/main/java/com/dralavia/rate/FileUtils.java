package com.dralavia.rate;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folders and file helpers. Finished photos go to the app image folder
 * (getSaveDirectory); the app's working files live under getStorageDir.
 */
public class FileUtils {

    /**
     * The app's working folder: its external files folder, or its internal one without external
     * storage.
     */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return makeDir(dir != null ? dir : context.getFilesDir());
    }

    /**
     * The app image folder, in the public pictures folder: where photos are saved and where the
     * newest one is looked up.
     */
    public static File getSaveDirectory(Context context) {
        return makeDir(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "BeautyCamera"));
    }

    /**
     * Camera captures waiting for the editor; cleared when the camera screen opens.
     */
    public static File getImageDir(Context context) {
        return makeDir(new File(getStorageDir(context), "images"));
    }

    public static File getTempDir(Context context) {
        return makeDir(new File(getStorageDir(context), "temp"));
    }

    /**
     * Intermediate images of the beautify editor (such as its preview).
     */
    public static File getImageCacheDir(Context context) {
        return makeDir(new File(getStorageDir(context), "cache"));
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasEnoughSpace(int megabytes) {
        return Environment.getExternalStorageDirectory().getUsableSpace() >= megabytes * 1024L * 1024L;
    }

    public static boolean writeBytes(byte[] data, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static File makeDir(File dir) {
        dir.mkdirs();
        return dir;
    }
}
