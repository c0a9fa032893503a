/*
 * Runs as an ActivityTask in two steps: the background step works through a weak reference to the
 * activity and records any failure in error, and the UI-thread step passes either that error or
 * the Uri to the listener.
 */
package com.pririra.beautycamera.beautify.save;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pririra.beautycamera.BeautyCameraActivity;
import com.pririra.beautycamera.exception.BeautifyException;
import com.pririra.beautycamera.image.BitmapUtil;
import com.pririra.beautycamera.settings.AppConfig;

/**
 * Opens a new image: drops the previous image's cache files and checks that the Uri holds an
 * image that can be decoded. The result is the Uri itself.
 */
public class ImageLoadTask extends ActivityTask<Uri, Void, Uri> {

    public ImageLoadTask(BeautyCameraActivity activity, TaskListener listener) {
        super(activity, listener);
    }

    @Override
    protected Uri doInBackground(Uri... uris) {
        // If the activity is gone, null is returned with no error set, so onPostExecute calls
        // neither listener method.
        BeautyCameraActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        activity.deleteCacheFiles();
        Uri uri = uris[0];
        // inJustDecodeBounds makes BitmapFactory read only the image size into outWidth and
        // outHeight, without loading pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (uri != null) {
            BitmapUtil.decodeBitmapFromUri(activity, uri, options);
        }
        // A null Uri skips decoding, and bounds of zero or below mean the data is not a readable
        // image; both report ERROR_OPEN_IMAGE.
        if (uri == null || options.outWidth <= 0 || options.outHeight <= 0) {
            error = new BeautifyException(AppConfig.ERROR_OPEN_IMAGE);
            return null;
        }
        return uri;
    }

    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        if (listener != null) {
            if (error != null) {
                listener.onError(error);
            } else if (uri != null) {
                listener.onResult(uri);
            }
        }
    }
}
