/*
 * Loads the activity's source image, beautifies it and saves it, retrying at each sample size the
 * activity supplies until one attempt completes. The resulting Uri, or else the last recorded
 * error, goes to the listener in onPostExecute. Every attempt frees its bitmaps in the finally
 * block and calls System.gc(), so an out-of-memory failure at one size leaves room for the next.
 * Cancellation is checked between the heavy steps.
 */
package com.pririra.beautycamera.beautify.save;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.pririra.beautycamera.BeautyCameraActivity;
import com.pririra.beautycamera.exception.BeautifyException;
import com.pririra.beautycamera.image.BitmapUtil;
import com.pririra.beautycamera.settings.AppConfig;
import com.dralavia.rate.DebugLog;

public class SaveImageTask extends ActivityTask<Void, Void, Uri> {

    public SaveImageTask(BeautyCameraActivity activity, TaskListener taskListener) {
        super(activity, taskListener);
    }

    @Override
    protected Uri doInBackground(Void... params) {
        Uri uri = null;
        // If the activity is gone or has no source Uri, nothing runs and null is returned with no
        // error, which the listener receives through onResult.
        BeautyCameraActivity activity = activityRef.get();
        if (activity != null) {
            Log.d("BeautyCameraActivity", "begain save image...");
            DebugLog perfLogger = new DebugLog(activity);
            long startTime = System.currentTimeMillis();
            Uri originUri = activity.getSourceUri();
            if (originUri != null) {
                // Each value is passed to loadBitmap as the divisor for one attempt, in the
                // iterable's order.
                Iterable<Integer> sampleSizes = activity.getSampleSizes(originUri, false);
                Bitmap bitmap = null, testBitmap = null;
                // The current timed span.
                long spanStart = startTime, spanEnd = startTime;
                for (Integer divisor : sampleSizes) {
                    try {
                        spanStart = System.currentTimeMillis();
                        bitmap = activity.loadBitmap(divisor);
                        spanEnd = System.currentTimeMillis();
                        Log.d("BeautyCameraActivity", "load file used:" + (spanEnd - spanStart) + "ms");
                        perfLogger.log("load file used:" + (spanEnd - spanStart) + "ms");
                        // A failed load ends the whole task rather than trying the next size; the
                        // finally block still runs before the return.
                        if(bitmap == null) {
                            error = new BeautifyException(AppConfig.ERROR_LOAD_FAILED);
                            return null;
                        }
                        if (isCancelled()) {
                            BitmapUtil.recycleBitmap(bitmap);
                            return null;
                        }
                        // Probes memory with a bitmap 1.2 times each side and frees it at once.
                        // For a 1000x800 load that is 1200x960 pixels at 2 bytes each, about 2.3
                        // MB. If it cannot be allocated, the OutOfMemoryError handler moves on to
                        // the next size.
                        testBitmap = Bitmap.createBitmap((int)(bitmap.getWidth()*1.2), (int)(bitmap.getHeight()*1.2), Bitmap.Config.RGB_565); //create a big bitmap for memory test.
                        BitmapUtil.recycleBitmap(testBitmap);

                        if (isCancelled()) {
                            BitmapUtil.recycleBitmap(bitmap);
                            return null;
                        }
                        bitmap = activity.beautifyBitmap(bitmap, false, this);
                        // No bitmap to save: nothing is saved and the loop ends, as below.
                        if (bitmap == null) {
                            break;
                        }
                        Log.d("BeautyCameraActivity", "saved bitmap size:" + bitmap.getWidth() + "*" + bitmap.getHeight());
                        perfLogger.log("saved bitmap size:" + bitmap.getWidth() + "*" + bitmap.getHeight());

                        if (isCancelled()) {
                            BitmapUtil.recycleBitmap(bitmap);
                            return null;
                        }

                        long saveStart = System.currentTimeMillis();
                        if (bitmap != null) {
                            uri = activity.saveBitmap(bitmap);
                            BitmapUtil.recycleBitmap(bitmap);
                        }
                        spanStart = saveStart;
                        spanEnd = System.currentTimeMillis();
                        Log.d("BeautyCameraActivity", "save bitmap to file used:" + (spanEnd - spanStart) + "ms");
                        perfLogger.log("save bitmap to file used:" + (spanEnd - spanStart) + "ms");
                        // The first completed save ends the loop, so later sample sizes are never
                        // tried.
                        break;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        error = new BeautifyException(205, e);
                        BitmapUtil.recycleBitmap(bitmap);
                        bitmap = null;
                        BitmapUtil.recycleBitmap(testBitmap);
                        testBitmap = null;
                        System.gc();
                    } catch (BeautifyException e) {
                        error = e;
                    } catch (Exception e) {
                        e.printStackTrace();
                        error = new BeautifyException(500, e);
                    }finally {
                        BitmapUtil.recycleBitmap(bitmap);
                        BitmapUtil.recycleBitmap(testBitmap);
                        System.gc();
                        testBitmap = null;
                    }
                }//end of for
                long endTime = System.currentTimeMillis();
                Log.d("BeautyCameraActivity", "Save total time used:" + (endTime - startTime) + "ms");
                perfLogger.log("Save total time used:" + (endTime - startTime) + "ms");
            }
        }
        return uri;
    }

    @Override
    protected void onPostExecute(Uri result) {
        super.onPostExecute(result);
        if (listener != null) {
            // Any non-null Uri counts as success even if an earlier attempt recorded an error. A
            // null Uri with no error, such as when beautifyBitmap returned null, is also passed to
            // onResult.
            if (result != null || error == null) {
                listener.onResult(result);
            } else {
                listener.onError(error);
            }
        }
    }
}
