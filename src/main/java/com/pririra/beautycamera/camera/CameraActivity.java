/*
 * Runs the camera screen: it hosts a preview fragment tagged "CameraPreview" in content_frame and
 * sends photos on to BeautyCameraActivity. onCreate first checks for OpenGL ES 2.0. Without it,
 * the only content is a dialog whose button finishes the activity. Otherwise onCreate inflates the
 * layout and adds the preview, or restores AppConfig.cameraProperties and replaces it. A captured
 * photo arrives through openEditor. A picked one goes through pickFromGallery or
 * pickFromDocuments, then onActivityResult and openPickedPhoto. Both paths empty the temp
 * directory, start the editor with the Uri and finish this activity, sharing state through static
 * AppConfig fields.
 */
package com.pririra.beautycamera.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.pririra.beautycamera.BeautyCameraActivity;
import com.pririra.beautycamera.CaptureImageActivity;
import com.pririra.beautycamera.EntryActivity;
import com.pririra.beautycamera.MessengerReplyActivity;
import com.pririra.beautycamera.R;
import com.pririra.beautycamera.camera.storage.ImagesManager;
import com.pririra.beautycamera.fragments.CameraPreviewFragment;
import com.pririra.beautycamera.image.AppContext;
import com.pririra.beautycamera.settings.AppConfig;
import com.pririra.beautycamera.settings.AppPreferences;
import com.pririra.beautycamera.settings.PickSource;
import com.dralavia.rate.OpenGlUtils;
import com.dralavia.rate.EventLogger;
import com.dralavia.rate.DebugLog;
import com.dralavia.rate.FileUtils;
import com.dralavia.rate.InflateErrorHandler;
import com.dralavia.rate.ads.AdManager;
import com.dralavia.rate.analytics.GaPreferences;

public class CameraActivity extends FragmentActivity {

    /**
     * One request code serves both picker intents, so onActivityResult handles a gallery result
     * and a document result in the same branch.
     */
    private final int pickRequestCode = 2;
    /**
     * Set when inflating the layout throws; onCreate then adds no preview, and onResume skips the
     * brightness and ad steps.
     */
    protected boolean contentFailed;
    private DebugLog tracker = new DebugLog(AppContext.getInstance().getContext());
    private int launchCount = 0;

    public CameraActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!OpenGlUtils.isGles20Supported(this)){
            showNoOpenGlDialog();
        } else {
            try{
                setContentView(R.layout.selfie_camera);
            } catch (Exception e){
                e.printStackTrace();
                contentFailed = true;

                new InflateErrorHandler(this).handle();
            }
            if (contentFailed){

            } else {
                // A null bundle means a fresh start, so the preview is added. After recreation,
                // the properties saved under "CameraProperties" go back into AppConfig before the
                // fragment is replaced.
                if (savedInstanceState == null) {
                    showDefaultPreview();
                } else {
                    AppConfig.cameraProperties = savedInstanceState.getParcelable("CameraProperties");
                    replacePreview();

                }
            }
        }

    }

    private void showNoOpenGlDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CameraActivity.this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.no_opengl20);
        builder.setPositiveButton(R.string.submit, new ExitDialogListener(this));
        builder.create().show();
    }

    private void showDefaultPreview() {
        try {

            Log.d("CameraActivity", "show default fragment");
            this.tracker.log("Show camera preview fragment");
            EventLogger.log("Show camera preview fragment");
            clearImageCache();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Looking the fragment up by tag reuses any instance the FragmentManager already
            // holds, rather than adding a second preview.
            CameraPreviewFragment fragmentSaved = (CameraPreviewFragment) fragmentManager.findFragmentByTag("CameraPreview");
            CameraPreviewFragment fragment = fragmentSaved == null ? new CameraPreviewFragment() : fragmentSaved;

            if (!fragment.isAdded()) {
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // but the change may then be lost on recreation.
                transaction.add(R.id.content_frame, fragment, "CameraPreview");
                transaction.commitAllowingStateLoss();
            }
        } catch(Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Works like showDefaultPreview but calls replace, which removes anything else in
     * content_frame. It skips the transaction only while the preview is visible, not merely added.
     */
    public void replacePreview() {
        try {
            this.tracker.log("Show camera preview fragment");
            EventLogger.log("Show camera preview fragment");
            clearImageCache();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            CameraPreviewFragment fragmentSaved = (CameraPreviewFragment) fragmentManager.findFragmentByTag("CameraPreview");
            CameraPreviewFragment fragment = fragmentSaved == null ? new CameraPreviewFragment() : fragmentSaved;

            if (fragment != null && !fragment.isVisible()) {
                transaction.replace(R.id.content_frame, fragment, "CameraPreview");
                transaction.commitAllowingStateLoss();
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (contentFailed){

        }else{
            maximizeBrightness();
            // The ad is tried on every resume, but only when the custom camera is enabled and the
            // camera is set as the home screen.
            if (CameraHelper.isCustomCameraEnabled() && AppPreferences.isCameraAsHome(this)){
                checkAndShowAd();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (contentFailed){

        }else{
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pairs with the read in onCreate, so the camera properties survive activity recreation.
        outState.putParcelable("CameraProperties", AppConfig.cameraProperties);
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles keys in this order. Any key first pops the fragment back stack and is consumed if
     * something was popped; errors from popping are ignored. Next a visible preview fragment may
     * handle it. Then back exits the app, and other keys fall to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        try {
            handled = this.getSupportFragmentManager().popBackStackImmediate();
            if (handled){
                return true;
            }
        }catch (Exception e){
        }
        if(this.getSupportFragmentManager().findFragmentByTag("CameraPreview") != null){
            CameraPreviewFragment fragment = (CameraPreviewFragment) getSupportFragmentManager().findFragmentByTag("CameraPreview");
            if (fragment != null && fragment.isVisible()){
                handled = fragment.handleKey(keyCode, event);
            }
        }
        if (!handled) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                handled = true;
                exitApp();
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void clearImageCache() {
        ImagesManager.getInstance().clearCache(this);
    }

    /**
     * Creates a new AdManager on every call and runs load just before show. It returns the result
     * of show, which onResume ignores.
     */
    public boolean checkAndShowAd(){
        AdManager adManager = new AdManager();
        adManager.load(this);
        return adManager.show(this);
    }

    /**
     * Has three exits. If CaptureImageActivity shares this task, it is cancelled, finished and its
     * static instance cleared, then the process is killed. If the camera is the home screen, this
     * activity and, when in the same task, MessengerReplyActivity are finished before the kill.
     * Otherwise EntryActivity starts and only this activity finishes.
     */
    private void exitApp() {
        if (CaptureImageActivity.isSameTask(CameraActivity.this)) {
            CaptureImageActivity.instance.setResult(RESULT_CANCELED);
            CaptureImageActivity.instance.finish();
            CaptureImageActivity.instance = null;
            Process.killProcess(Process.myPid());
        } else if (AppPreferences.isCameraAsHome(this)) {
            finish();
            if (MessengerReplyActivity.isSameTask(this)){
                (MessengerReplyActivity.instance).setResult(RESULT_CANCELED);
                (MessengerReplyActivity.instance).finish();
                MessengerReplyActivity.instance = null;
            }
            Process.killProcess(Process.myPid());
        } else {
            startActivity(new Intent(CameraActivity.this, EntryActivity.class));
            finish();
        }
    }

    /**
     * Clears temp files, marks the photo as a capture (an earlier gallery visit marked it as
     * picked) and stores the smooth, filter and dark-corner choices before handing off to the
     * editor.
     */
    public void openEditor(Uri uri) {
        FileUtils.delete(FileUtils.getTempDir(this));
        AppConfig.pickSource = PickSource.CAMERA;
        saveCameraSettings();

        Intent intent = new Intent(this, BeautyCameraActivity.class);
        intent.putExtra("uri", uri);
        startActivity(intent);
        // Finishing here keeps the camera screen out of the back stack behind the editor.
        finish();
    }

    /**
     * Reads three values from AppConfig.cameraProperties, which must therefore be non-null
     * whenever openEditor runs.
     */
    private void saveCameraSettings() {
        AppPreferences.putBoolean(this, "UseSmooth", AppConfig.cameraProperties.isSmooth());
        AppPreferences.putInt(this, "EffectFilter", AppConfig.cameraProperties.getFilterIndex());
        AppPreferences.putBoolean(this, "UseDarkCorner", AppConfig.cameraProperties.isDarkCorner());
    }

    /**
     * Tries an ACTION_PICK image picker first. If no app resolves it, or building or starting it
     * throws, the document picker is used instead. The pick source and camera facing are set
     * before either picker opens.
     */
    public void pickFromGallery() {
        try {
            AppConfig.pickSource = PickSource.GALLERY;
            AppConfig.cameraFacing = CameraFacing.UNKNOWN;

            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, pickRequestCode);
            } else {
                pickFromDocuments();
            }
        } catch (Exception e) {
            e.printStackTrace();
            pickFromDocuments();
        }
    }

    /**
     * Fallback picker: ACTION_GET_CONTENT for openable images, shown through an untitled chooser.
     * A failure here is only printed, so no picker appears.
     */
    private void pickFromDocuments() {

        try {
            AppConfig.pickSource = PickSource.GALLERY;
            AppConfig.cameraFacing = CameraFacing.UNKNOWN;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, null), pickRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the window brightness to at least 0.8 and never lowers it. The default override of -1
     * (follow the system) becomes 0.8, while 0.9 stays 0.9.
     */
    private void maximizeBrightness() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp.screenBrightness < 0.8) {
            lp.screenBrightness = 0.8f;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts. A pick result with null data shows the error toast, and one
        // carrying no Uri is dropped silently.
        if (resultCode == Activity.RESULT_OK) {
            Uri photoUri = null;
            if (requestCode == pickRequestCode){
                if (data == null) {
                    Toast.makeText(this, getString(R.string.error_text), Toast.LENGTH_LONG).show();
                    return;
                }
                photoUri = data.getData();
            }
            if (photoUri != null){
               openPickedPhoto(photoUri);
            }
        }
    }

    /**
     * Unlike openEditor, this neither saves the camera settings nor changes pickSource, which the
     * picker methods already set to GALLERY. It also sets a GaPreferences flag keyed by the
     * BeautyCameraActivity class name.
     */
    private void openPickedPhoto(Uri uri) {
        FileUtils.delete(FileUtils.getTempDir(this));

        GaPreferences.putBoolean(this, BeautyCameraActivity.class.getName(), true);
        Intent intent = new Intent(this, BeautyCameraActivity.class);
        intent.putExtra("uri", uri);
        startActivity(intent);
        finish();
    }
}
