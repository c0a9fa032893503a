package com.pririra.beautycamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.camera.CameraHelper;

/**
 * The entry Messenger starts to reply in a conversation with a photo. Like CaptureImageActivity it
 * stays open under the camera and the editors: the editor's Send button hands the saved photo back
 * through it (ShareUtil), and leaving the camera cancels it.
 */
public class MessengerReplyActivity extends Activity {

    /**
     * Set while a reply is under way. It is not cleared when it finishes, so use isSameTask.
     */
    public static MessengerReplyActivity instance;

    public static boolean isSameTask(Activity callingActivity) {
        return instance != null && !instance.isFinishing() &&
                callingActivity != null && callingActivity.getTaskId() == instance.getTaskId();
    }

    /**
     * True when the calling screen works for a Messenger reply.
     */
    public static boolean isMessengerReply(Context context) {
        return context instanceof Activity && isSameTask((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (CameraHelper.isCustomCameraEnabled()) {
            startActivity(new Intent(this, CameraActivity.class));
        } else {
            startActivity(new Intent(this, EntryActivity.class));
        }
    }
}
