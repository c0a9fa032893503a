/*
 * Finds the newest image path via ImagePathUtils and loads that image scaled for 48 dp, then
 * applies its stored orientation. It then turns the image into a rounded, bordered 48 dp thumbnail
 * and keeps it in the fragment's previewBitmap. The outcome is handed to the UI thread with
 * runOnUiThread: ThumbnailApplyRunnable shows the thumbnail on the album button, and
 * DisableButtonTask runs when the path is null or empty, the file is missing or no bitmap loads.
 * Nothing at all is posted if the fragment has no activity or is detached.
 */
package com.pririra.beautycamera.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.image.BitmapOrientation;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.ImagePathUtils;

import java.io.File;

class ThumbnailLoaderRunnable implements Runnable
{
    final CameraPreviewFragment fragment;
    
    ThumbnailLoaderRunnable(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        Activity activity = fragment.getActivity();

        if ((activity != null) && fragment.isAdded()) 
        {
            String imagePath = ImagePathUtils.getLatestImagePath(activity);

            if ((imagePath != null) && !imagePath.isEmpty()) 
            {
                File imageFile = new File(imagePath);

                if (imageFile.exists())
                {
                    Uri imageUri = Uri.fromFile(imageFile);

                    Bitmap bitmap = BitmapUtil.loadScaledBitmap(activity, imageUri, DisplayUtils.dpToPx(activity, 48.0f), -1, true);

                    if (bitmap != null) 
                    {
                        bitmap = BitmapOrientation.applyOrientation(bitmap, imageUri.getPath());
                        
                        int size = DisplayUtils.dpToPx(activity, 48.0f);
                        int borderSize = DisplayUtils.dpToPx(activity, 2.0f);

                        // previewBitmap is assigned before ThumbnailApplyRunnable is posted,
                        // because that task reads it from the fragment.
                        fragment.previewBitmap = BitmapUtil.toRoundRectBitmap(bitmap, size, size, borderSize, fragment.getResources().getColor(R.color.seekbar_bg_selected));
                        
                        // The oriented source bitmap is recycled right after toRoundRectBitmap
                        // returns.
                        BitmapUtil.recycleBitmap(bitmap);

                        activity.runOnUiThread(new ThumbnailApplyRunnable(this));
                        
                        // Returning here keeps the disable task below from also being posted.
                        return;
                    }
                }
            }

            activity.runOnUiThread(new DisableButtonTask(this));
        }
    }
}
