/*
 * Copies a shared image stream into a ".share" file in the app storage directory. It then reports
 * back on the UI thread: success points imageUri at the file and posts ShareSuccessRunnable,
 * failure posts ShareFailRunnable. The activity is checked through a weak reference before and
 * after the copy, and nothing is posted if it is gone.
 */
package com.pririra.beautycamera;

import android.net.Uri;

import com.dralavia.rate.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

class ShareImageCopyTask implements Runnable {
    final BeautyCameraActivity activity;
    private InputStream input;
    /**
     * Read by the posted runnables, which also skip their work once the activity is collected.
     */
    WeakReference<BeautyCameraActivity> activityRef;

    /**
     * activity only locates the storage directory; finalActivity is held weakly and receives the
     * results.
     */
    public ShareImageCopyTask(BeautyCameraActivity activity,
            BeautyCameraActivity finalActivity, InputStream input) {
        super();
        this.activity = activity;
        this.input = input;
        activityRef = new WeakReference<>(finalActivity);
    }

    @Override
    public void run() {
        boolean copySuccess = true;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        FileOutputStream outputStream = null;
		BeautyCameraActivity afterActivity = activityRef.get();
		// Returns before any copy if the activity is already collected.
		if(afterActivity == null){
			return;
		}
        File dir = FileUtils.getStorageDir(activity);
        // A fixed file name, so each share overwrites the last copy.
        File share = new File(dir, ".share");
        try {
            in = new BufferedInputStream(input);
            outputStream = new FileOutputStream(share);
            out = new BufferedOutputStream(outputStream);
            // Copies in 4096-byte chunks until read returns -1.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            copySuccess = false;
        } catch (IOException e) {
            e.printStackTrace();
            copySuccess = false;
        } finally {
            // Each stream is closed in its own try, so a failing close does not skip the others.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Fetched again because the activity may be collected while the copy runs.
        final BeautyCameraActivity activity = activityRef.get();
        if (activity != null) {
            if (copySuccess) {
                // imageUri is set on this worker thread before the success runnable is posted.
                activity.imageUri = Uri.fromFile(share);
                activity.runOnUiThread(new ShareSuccessRunnable(this));

            } else {
                activity.runOnUiThread(new ShareFailRunnable(this));
            }
        }
    }
}
