/*
 * Routes worker messages to the edit activity by their what code: 4101 is the image load result,
 * 4098 the save result, 12289 keyboard focus and 12288 an edit-state reset. Unknown codes are
 * ignored.
 */
package com.pririra.beautycamera;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler for {@link ImageEditActivity} holding the activity through a WeakReference.
 */
class ImageEditHandler extends Handler {
	
	private final WeakReference<ImageEditActivity> activityRef;
	
	public ImageEditHandler(ImageEditActivity activity) {
		activityRef = new WeakReference<>(activity);
	}

	@Override
	public void handleMessage(Message message) {
		ImageEditActivity activity = activityRef.get();
		
		if (activity == null) {
			// The activity has been collected, so the message is dropped.
			return;
		}
		
		switch (message.what) {
		case 4101:
			activity.onImageLoaded(message.arg1 != 0, message.arg2);
			break;
		case 4098:
			activity.handleSaveResult(message.arg1, true);
			break;
		case 12289:
			activity.focusTextKeyboard();
			break;
		case 12288:
			activity.resetEditState();
			break;
		}
	}
}
