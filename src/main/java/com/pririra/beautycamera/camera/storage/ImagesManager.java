/*
 * Saves photos as files in the directory from FileUtils.getImageDir, looks them up as file Uris
 * and deletes that directory. All of this sits behind a lazily created shared instance.
 */
package com.pririra.beautycamera.camera.storage;

import android.content.Context;
import android.net.Uri;

import com.pririra.beautycamera.camera.photo.PhotoData;
import com.dralavia.rate.FileUtils;

import java.io.File;

public class ImagesManager {
    private final String tag;

    public ImagesManager() {
        tag = "ImagesManager";
    }

    /**
     * The instance lives in ImagesManagerHolder, which the JVM initializes on first access, so the
     * object is built on the first getInstance call.
     */
    public synchronized static ImagesManager getInstance() {
        return ImagesManagerHolder.instance;
    }

    public boolean saveImage(Context context, PhotoData photoData) {
        File dir = FileUtils.getImageDir(context);
        File file = new File(dir, photoData.getName());
        return FileUtils.writeBytes(photoData.getData(), file);
    }

    public Uri getImageUri(Context context, String fileName) {
        File dir = FileUtils.getImageDir(context);
        File file = new File(dir, fileName);
        // Returns null when no file of that name exists in the image directory.
        return !file.exists() ? null : Uri.fromFile(file);
    }

    public void clearCache(Context context){
        File dir = FileUtils.getImageDir(context);
        FileUtils.delete(dir);
    }
}
