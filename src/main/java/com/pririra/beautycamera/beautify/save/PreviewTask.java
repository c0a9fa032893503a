/*
 * Builds the beautified preview in the background. It clears the activity's cache files, then
 * loads the original bitmap and runs it through the activity's beautify step. The
 * load-and-beautify pair gets up to two attempts: an exception recycles the loaded bitmap, records
 * an error and retries, while a null load or a cancellation ends the task at once. onPostExecute
 * hands the listener whichever error the last attempt left.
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

public class PreviewTask extends ActivityTask<BeautyParams, Void, Bitmap> {
    public PreviewTask(BeautyCameraActivity activity, TaskListener listener) {
        super(activity, listener);
    }

    @Override
    protected Bitmap doInBackground(BeautyParams... beautyParams) {
        Bitmap resultBitmap = null;

        BeautyCameraActivity activity = activityRef.get();
        if(activity == null) {
            return resultBitmap;
        }

        long start = System.currentTimeMillis();
        long tempStart = start;
        long tempEnd;

        BeautyParams tempBeautyParams = beautyParams[0];

        // Cache cleanup runs once, before the retry loop, and is timed as a step of its own.
        activity.deleteCacheFiles();

        tempEnd = System.currentTimeMillis();
        DebugLog logger = new DebugLog(activity);
        logger.log("delete file used:" + (tempEnd - tempStart) + "ms");
        Log.d("BeautyCameraActivity", "delete file used:" + (tempEnd - tempStart) + "ms");

        int tryTime = 2;
        Bitmap loadBitmap = null;
        // tryTime starts at 2, so the body runs at most twice; a successful beautify breaks out
        // before the decrement.
        while (tryTime > 0) {
            // Cleared at the start of each attempt so that a success on the second try is not
            // reported as the first try's failure.
            error = null;
            try {
                if(isCancelled()) {
                    return null;
                }

                // timing continues from the last recorded point
                tempStart = tempEnd;
                loadBitmap = activity.loadOriginBitmap();
                tempEnd = System.currentTimeMillis();
                Log.d("BeautyCameraActivity", "load file used:" + (tempEnd - tempStart) + "ms");
                logger.log("load file used:" + (tempEnd - tempStart) + "ms");

                if (loadBitmap == null) {
                    error = new BeautifyException(AppConfig.ERROR_LOAD_IMAGE);
                    return null;
                }

                if(isCancelled()) {
                    BitmapUtil.recycleBitmap(loadBitmap);
                    return null;
                }

                resultBitmap = activity.beautifyBitmap(loadBitmap, true, this);

                break;
            } catch (BeautifyException e) {
                error = e;
                BitmapUtil.recycleBitmap(loadBitmap);
            } catch (OutOfMemoryError e) {
                // Memory exhaustion maps to 307, which ErrorHandler counts as reportable; other
                // exceptions map to 500, which it does not.
                error = new BeautifyException(307, e);
                BitmapUtil.recycleBitmap(loadBitmap);
            } catch (Exception e) {
                error = new BeautifyException(500, e);
                BitmapUtil.recycleBitmap(loadBitmap);
            }
            tryTime--;
        }

        long end = System.currentTimeMillis();
        Log.d("BeautyCameraActivity", "Preview total time used:" + (end - start) + "ms");
        logger.log("Preview total time used:" + (end - start) + "ms\n");

        return resultBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap resultBitmap) {
        super.onPostExecute(resultBitmap);

        // Unlike OriginPreviewTask, a null result with no error still goes to onResult, for
        // example when the activity was already gone at the start.
        if(listener != null) {
            if (error != null) {
                BitmapUtil.recycleBitmap(resultBitmap);
                listener.onError(error);
            } else {
                listener.onResult(resultBitmap);
            }
        }
    }
}
