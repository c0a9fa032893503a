package com.pririra.beautycamera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.cc.promote.PromoteCallback;
import com.cc.promote.PromoteManager;
import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.camera.CameraHelper;
import com.pririra.beautycamera.image.BitmapUtil;
import com.pririra.beautycamera.settings.AppConfig;
import com.pririra.beautycamera.settings.AppPreferences;
import com.pririra.beautycamera.settings.PickSource;
import com.dralavia.rate.FileUtils;
import com.dralavia.rate.ImagePathUtils;
import com.dralavia.rate.analytics.AnalyticsHelper;
import com.dralavia.rate.analytics.GaPreferences;

import java.io.File;

/**
 * The home screen: the background, the round thumbnail of the newest photo, and the entries to the
 * camera, to a gallery photo for the beautify editor and to settings. In camera-as-home mode the
 * camera is home, so this hands on to it. Each entry replaces this screen, and the screens that
 * lead home start it again.
 */
public class EntryActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_SYSTEM_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    ImageView backgroundView;
    Bitmap backgroundBitmap;
    ImageView avatarView;
    View avatarButton;
    Bitmap thumbnailBitmap;
    PromoteCallback exitPromote;
    // Set by the camera screen when it cannot run: the camera entry then uses the system camera.
    private boolean useSystemCamera;

    @Override
    public void setupViews() {
        useSystemCamera = getIntent().getBooleanExtra("UseSystemCamera", false);
        if (AppPreferences.isCameraAsHome(this) && !useSystemCamera && CameraHelper.isCustomCameraEnabled()) {
            openCamera();
            return;
        }
        if (GaPreferences.getBoolean(this, EntryActivity.class.getName(), false)) {
            GaPreferences.putBoolean(this, EntryActivity.class.getName(), false);
            AnalyticsHelper.trackDebugEvent(this, "Flow", "EntryActivity", "");
        }
        setContentView(R.layout.entry);
        backgroundView = findViewById(R.id.background);
        avatarView = findViewById(R.id.avatar);
        avatarButton = findViewById(R.id.avatar_button);
        avatarButton.setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
        new Thread(new LoadBackgroundRunnable(this)).start();
        new Thread(new EntryBitmapLoader(this)).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                openCamera();
                break;
            case R.id.btn_gallery:
                AppConfig.pickSource = PickSource.GALLERY;
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
                break;
            case R.id.btn_setting:
                startActivity(new Intent(this, SettingActivity.class));
                finish();
                break;
            case R.id.avatar_button:
                // The newest photo, in the viewer the user picks. With no photo (the grey oval)
                // nothing opens.
                String latest = ImagePathUtils.getLatestImagePath(this);
                if (latest != null) {
                    Intent viewer = new Intent(Intent.ACTION_VIEW).setDataAndType(
                            Uri.fromFile(new File(latest)), "image/*");
                    startActivity(Intent.createChooser(viewer, null));
                }
                break;
        }
    }

    private void openCamera() {
        if (!useSystemCamera && CameraHelper.isCustomCameraEnabled()) {
            startActivity(new Intent(this, CameraActivity.class));
            finish();
            return;
        }
        AppConfig.pickSource = PickSource.CAMERA;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, contentUri(systemCameraFile()))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_SYSTEM_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private File systemCameraFile() {
        return new File(FileUtils.getImageDir(this), "SystemCamera.jpg");
    }

    private Uri contentUri(File file) {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = requestCode == REQUEST_SYSTEM_CAMERA ? Uri.fromFile(systemCameraFile())
                : data == null ? null : data.getData();
        if (uri != null) {
            Intent intent = new Intent(this, BeautyCameraActivity.class);
            intent.putExtra("uri", uri);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Decodes the resource scaled to the given width.
     */
    Bitmap loadBackground(int resId, int width) {
        Bitmap bitmap = BitmapUtil.decodeResourceSafely(getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width,
                Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    @Override
    public void onBackPressed() {
        exitPromote = new ExitPromoteListener(this);
        PromoteManager.getInstance(this).showExitPromote(this, exitPromote);
    }

    /**
     * Leaves the app. A capture or Messenger reply that this task serves ends with it, which tells
     * its caller that it was cancelled.
     */
    void exitApp() {
        if (CaptureImageActivity.isSameTask(this)) {
            CaptureImageActivity.instance.finish();
        }
        if (MessengerReplyActivity.isSameTask(this)) {
            MessengerReplyActivity.instance.finish();
        }
        finish();
    }
}
