/*
 * Loads the original photo in the background and turns it into a preview bitmap. It crops and
 * scales the photo unless a "preview" file already exists in the image cache directory, then
 * applies the transform when the state parameters are active. Before each step it checks for
 * cancellation, recycling the bitmap before returning. Failures are stored in the inherited error
 * field rather than thrown, and onPostExecute reads that field to choose between the listener's
 * onError and onResult.
 */
package com.pririra.beautycamera.beautify.save;

import android.graphics.Bitmap;
import android.util.Log;

import com.pririra.beautycamera.BeautyCameraActivity;
import com.pririra.beautycamera.beautify.entity.BeautyParams;
import com.pririra.beautycamera.exception.BeautifyException;
import com.pririra.beautycamera.image.BitmapUtil;
import com.pririra.beautycamera.settings.AppConfig;
import com.dralavia.rate.DebugLog;
import com.dralavia.rate.FileUtils;

import java.io.File;

public class OriginPreviewTask extends ActivityTask<BeautyParams, Void, Bitmap> {
    public OriginPreviewTask(BeautyCameraActivity activity, TaskListener listener) {
        super(activity, listener);
    }

    @Override
    protected Bitmap doInBackground(BeautyParams... beautyParams) {
        // Declared outside the try so the catch-all handler can recycle whatever bitmap was loaded
        // or produced up to that point.
        Bitmap originBitmap = null;
        try {
            BeautyCameraActivity activity = activityRef.get();
            // A missing activity or null params returns null without setting error, and
            // onPostExecute then reports a generic 500 error instead.
            if(activity == null) {
                return null;
            }

            BeautyParams params = beautyParams[0];
            if(params == null) {
                return null;
            }

            DebugLog logger = new DebugLog(activity);
            long start = System.currentTimeMillis();
            // tempStart and tempEnd chain the step timings: each step starts its clock where the
            // previous one ended, so a load ending at 120 ms and a crop ending at 180 ms logs the
            // crop as 60 ms.
            long tempStart = start;
            originBitmap = activity.loadOriginBitmap();
            long tempEnd = System.currentTimeMillis();
            Log.d("BeautyCameraActivity", "load file used:" + (tempEnd - tempStart) + "ms");
            logger.log("load file used:" + (tempEnd - tempStart) + "ms");

            // ERROR_LOAD_IMAGE is one of the codes ErrorHandler maps to the open-image-failed
            // message.
            if(originBitmap == null) {
                error = new BeautifyException(AppConfig.ERROR_LOAD_IMAGE);
                return null;
            }

            if(isCancelled()) {
                BitmapUtil.recycleBitmap(originBitmap);
                return null;
            }

            File imageCacheDirectory = FileUtils.getImageCacheDir(activity);
            File previewFile = new File(imageCacheDirectory, "preview");

            // When the cached preview file exists, both crop and scale are skipped and the loaded
            // bitmap goes straight to the orientation step.
            if(!previewFile.exists()) {
                // Each activity step returns the bitmap to use next, and the variable is
                // reassigned so that recycling on cancel or failure targets the latest result.
                if(params.getCropParams().hasCrop()) {
                    try {
                        Log.d("BeautyCameraActivity", "Do crop");
                        logger.log("Do crop");
                        tempStart = tempEnd;
                        originBitmap = activity.cropBitmap(originBitmap);
                        tempEnd = System.currentTimeMillis();
                        Log.d("BeautyCameraActivity", "Do crop used:" + (tempEnd - tempStart) + "ms");
                        logger.log("Do crop used:" + (tempEnd - tempStart) + "ms");
                    } catch (Exception e) {
                        BitmapUtil.recycleBitmap(originBitmap);
                        // Code 301 has a remainder in the 301–399 range that ErrorHandler treats
                        // as reportable, so the user is offered the report dialog.
                        error = new BeautifyException(301);
                        return null;
                    }
                }

                if(isCancelled()) {
                    BitmapUtil.recycleBitmap(originBitmap);
                    return null;
                }

                try {
                    Log.d("BeautyCameraActivity", "Do scale to preview");
                    logger.log("Do scale to preview");
                    tempStart = tempEnd;
                    originBitmap = activity.scaleToPreview(originBitmap);
                    tempEnd = System.currentTimeMillis();
                    Log.d("BeautyCameraActivity", "Do scale to preview used:" + (tempEnd - tempStart) + "ms");
                    logger.log("Do scale to preview used:" + (tempEnd - tempStart) + "ms");
                } catch (Exception e) {
                    BitmapUtil.recycleBitmap(originBitmap);
                    error = new BeautifyException(301);
                    return null;
                }
            }

            if(isCancelled()) {
                BitmapUtil.recycleBitmap(originBitmap);
                return null;
            }

            // Unlike crop and scale, this step runs whether or not the preview file exists.
            if(params.getStateParams().isActive()) {
                try {
                    Log.d("BeautyCameraActivity", "Do orientation");
                    logger.log("Do orientation");
                    tempStart = tempEnd;
                    originBitmap = activity.applyTransform(originBitmap);
                    tempEnd = System.currentTimeMillis();
                    Log.d("BeautyCameraActivity", "Do orientation used:" + (tempEnd - tempStart) + "ms");
                    logger.log("Do orientation used:" + (tempEnd - tempStart) + "ms");
                } catch (Exception e) {
                    BitmapUtil.recycleBitmap(originBitmap);
                    error = new BeautifyException(301);
                }
            }

            if(isCancelled()) {
                BitmapUtil.recycleBitmap(originBitmap);
                return null;
            }

            long end = System.currentTimeMillis();
            Log.d("BeautyCameraActivity", "Preview origin total time used:" + (end - start) + "ms");
            logger.log("Preview origin total time used:" + (end - start) + "ms\n");

            return originBitmap;
        } catch (Throwable e) {
            BitmapUtil.recycleBitmap(originBitmap);
            error = new BeautifyException(500, e);
        }

        return originBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap originBitmap) {
        super.onPostExecute(originBitmap);

        // A recorded error takes priority over a non-null bitmap: the bitmap is recycled and only
        // onError is called.
        if(listener != null) {
            if (error != null) {
                BitmapUtil.recycleBitmap(originBitmap);
                listener.onError(error);
            } else if(originBitmap != null) {
                listener.onResult(originBitmap);
            } else {
                // Reached when doInBackground returned null without recording an error, as when
                // the activity was gone or params were null.
                listener.onError(new BeautifyException(500));
            }
        }
    }
}
