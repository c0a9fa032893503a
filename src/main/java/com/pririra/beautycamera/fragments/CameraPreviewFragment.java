/*
 * Drives a live camera preview that is shown through GPUImage filters, plus still capture.
 * onActivityCreated loads the shared CameraProperties, binds every control and starts a
 * CameraSetupThread; setupCamera and startPreview then open the camera of the chosen facing, pick
 * a preview size and install the filter chain. Filter, smooth, dark-corner and exposure choices
 * are written into cameraProperties and mostly turned into a new gpuFilter by updateGpuFilter,
 * which needs previewSize from startPreview first. Button clicks act only while cameraState is 1
 * and a controller exists. A capture runs capturePhoto, then either the countdown or takePhoto;
 * saveJpeg stores the bytes and onPhotoTaken sends the Uri to the editor.
 */
package com.pririra.beautycamera.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pririra.beautycamera.EntryActivity;
import com.pririra.beautycamera.R;
import com.pririra.beautycamera.SettingActivity;
import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.camera.CameraController;
import com.pririra.beautycamera.camera.CameraException;
import com.pririra.beautycamera.camera.CameraFacing;
import com.pririra.beautycamera.camera.CameraHelper;
import com.pririra.beautycamera.camera.FlashMode;
import com.pririra.beautycamera.camera.PreviewFitMode;
import com.pririra.beautycamera.camera.entity.CameraProperties;
import com.pririra.beautycamera.camera.photo.PhotoData;
import com.pririra.beautycamera.camera.storage.ImagesManager;
import com.pririra.beautycamera.effect.ExposureFilter;
import com.pririra.beautycamera.effect.FilterGroup;
import com.pririra.beautycamera.filter.FilterFactory;
import com.pririra.beautycamera.filter.model.FilterItem;
import com.pririra.beautycamera.filter.ui.FilterListLayout;
import com.pririra.beautycamera.image.AppContext;
import com.pririra.beautycamera.image.DeviceSupport;
import com.pririra.beautycamera.image.ViewSelector;
import com.pririra.beautycamera.settings.AppConfig;
import com.pririra.beautycamera.settings.AppPreferences;
import com.pririra.beautycamera.ui.CountDownView;
import com.dralavia.rate.DebugLog;
import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.EventLogger;
import com.dralavia.rate.FileUtils;
import com.dralavia.rate.ToastUtils;
import com.dralavia.rate.analytics.AnalyticsHelper;
import com.dralavia.rate.analytics.GaPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Camera preview fragment
 */
public class CameraPreviewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the Log tag, the analytics screen name and the label of swipe events.
     */
    private final String tag = "CameraPreview";

    private SurfaceHolder surfaceHolder;
    private FrameLayout previewLayout;
    RelativeLayout controlsLayer;
    private View bottomControlLayout;

    private CountDownView countDownView;
    private ImageView countDownButton;

    private GLSurfaceView surfaceView;
    private GPUImage gpuImage;
    private GPUImageFilter gpuFilter;

    RelativeLayout zoomLayout;
    private ImageView zoomOutButton;
    private ImageView zoomInButton;
    SeekBar zoomSeekBar;
    SeekBar exposureSeekBar;

    private ImageView flashButton;
    ImageView autoFocusButton;
    private ImageView smoothButton;
    private ImageView darkCornerButton;
    private ImageView changeCameraButton;

    private ImageView settingButton;
    ImageView albumButton;
    private ImageView shutterButton;
    private ImageView btnRandom;
    private ImageView btnFilters;

    private Animation nameInAnim;
    Animation nameOutAnim;
    private int screenWidth;

    private long captureStartTime;
    /**
     * Created with the fragment and bound to it. It receives messages 2 and 3 and the delayed
     * runnables declared at the end of the class.
     */
    final CameraHandler handler = new CameraHandler(this);

    /**
     * Chosen by startPreview and passed back to setupPreview as the previous size on the next
     * start. updateGpuFilter reads its width and height, so it must be set before any filter is
     * built.
     */
    private Camera.Size previewSize;
    private FlashMode flashMode;
    int zoomLevel;
    /**
     * Shared with AppConfig.cameraProperties. Filter index, countdown, exposure, smooth and
     * dark-corner choices are written straight into it and read back when the UI and filters are
     * rebuilt.
     */
    private CameraProperties cameraProperties;
    private List<FilterItem> filterItems;
    public FilterItem currentFilter;
    private FilterFactory filterFactory;

    boolean guideShown;
    boolean previewReady;
    final DebugLog debugLog = new DebugLog(AppContext.getInstance().getContext());
    FilterListLayout filterList;
    TextView filterNameText;
    Animation fadeIn;
    Animation fadeOut;
    /**
     * The facing to open on the next setup. switchCamera flips it before restarting the setup
     * thread, and onCameraOpened picks the switch icon from it.
     */
    CameraFacing cameraFacing = CameraFacing.FRONT_CAMERA;

    private boolean surfaceReady;
    private boolean stopped;
    long lastTouchUpTime;

    /**
     * Created once by initCameraController and reused after stopCamera and camera switches. Every
     * camera action checks it for null first.
     */
    CameraController cameraController;
    private int previewHeight;
    private ProgressBar progressBar;
    boolean cameraSwitching;

    /**
     * The filters still available to the random button. pickRandomFilter draws from it without
     * repeats until it is empty, then refills it.
     */
    private List<FilterItem> randomPool = new ArrayList<>();
    Bitmap previewBitmap;
    CameraSetupThread setupThread;

    @Override
    protected int getLayoutRes() {
        return R.layout.camera_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flash always starts OFF for a new fragment instance. The choice is not stored in
        // cameraProperties or preferences.
        flashMode = FlashMode.OFF;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Falls back to getActivity() when the base class has not set activity, since the init
        // methods below pass it as their Context.
        if (activity == null) {
            activity = getActivity();
        }

        // When the base fragment has flagged an error, the host activity is finished and no views
        // or camera are set up. onPause and onResume check the same flag.
        if (hasError) {
            getActivity().finish();
            return;
        }

        // The order matters: initViews sets icons and the exposure bar from cameraProperties, and
        // the setup thread needs the gpuImage that initViews creates.
        loadCameraProperties();
        initViews();
        loadAnimations();

        // Camera opening runs off the UI thread. onResume sees a non-null setupThread and does not
        // start a second one.
        setupThread = new CameraSetupThread(this);
        setupThread.start();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!hasError) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.e(tag, "onPause");
            EventLogger.log("CameraPreview/pause");

            removeExposureTip();

            // The setup thread is cancelled and joined first, so it has ended before stopCamera
            // releases the controller and resets cameraState to 0.
            stopCameraThread();
            stopCountDown();
            stopCamera();

            // The GL surface is paused and hidden only when it is showing. onResume undoes this.
            if (surfaceView != null && surfaceView.isShown()) {
                surfaceView.onPause();
                surfaceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (hasError) {
            return;
        }

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.d(tag, "onResume");
        EventLogger.log("CameraPreview/resume");

        if (surfaceView != null) {
            Log.d(tag, "resume surfaceView");
            surfaceView.onResume();
            surfaceView.setVisibility(View.VISIBLE);
        }

        // Until onSurfaceReady has run, message 2 goes to the handler instead of resuming the
        // preview.
        if (!surfaceReady) {
            handler.sendEmptyMessage(2);
        } else {
            resumePreview();
        }

        // A new setup thread starts only when the camera is stopped (state 0) and none is running.
        // After onPause has nulled the thread, this reopens the camera.
        if (cameraState == 0 && setupThread == null) {
            Log.d(tag, "StartCamera");
            setupThread = new CameraSetupThread(this);
            setupThread.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsHelper.trackScreen(activity, tag);
    }

    private void stopCountDown() {
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
    }

    /**
     * Cancel asks the thread to stop, and join blocks the caller until it has ended. If the join
     * is interrupted, setupThread is left non-null, so restartCamera, switchCamera and onResume
     * will not start a new thread.
     */
    void stopCameraThread() {
        try {
            if (setupThread != null) {
                setupThread.cancel();
                setupThread.join();
                setupThread = null;
            }
        } catch (InterruptedException e) {
            // Ignore.
        }
    }

    private void loadAnimations() {
        nameInAnim = AnimationUtils.loadAnimation(activity, R.anim.filter_name_in_anim);
        nameOutAnim = AnimationUtils.loadAnimation(activity, R.anim.filter_name_out_anim);

        // Both fades run for 500 ms. nameInAnim and nameOutAnim come from XML resources instead.
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);

        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
    }

    private void initViews() {
        previewLayout = getView().findViewById(R.id.preview_layout);
        controlsLayer = getView().findViewById(R.id.controls_layer);
        bottomControlLayout = getView().findViewById(R.id.bottom_control_layout);

        initCountDown();
        initExposureSeekBar();
        initButtons();
        initBottomButtons();

        filterNameText = getView().findViewById(R.id.filter_name_text);

        screenWidth = DisplayUtils.getScreenWidth(activity);
        // The preview box keeps a 3:4 portrait ratio of the screen width. For example, a 1080 px
        // wide screen gives 1080 * 4 / 3 = 1440 px.
        previewHeight = screenWidth * 4 / 3;

        initPreview();
        // Must run after previewHeight is computed, because it sizes the preview and bottom
        // layouts from it.
        layoutPreview();
    }

    private void initCountDown() {
        countDownView = getView().findViewById(R.id.count_down_to_capture);
        // The listener set here receives the end of a countdown started by capturePhoto.
        countDownView.setCountDownFinishedListener(new PreviewActionListener(this));
    }

    private void loadCameraProperties() {
        // AppConfig.cameraProperties is static and outlives this fragment. Preferences are read into
        // it only the first time; later instances reuse the same object and its in-memory changes.
        if (AppConfig.cameraProperties == null) {
            cameraProperties = new CameraProperties();
            if (!AppConfig.guideEnabled) {
                // The stored int is narrowed to a byte to match setFilterIndex.
                byte filter = (byte) AppPreferences.getInt(activity, "EffectFilter", 0);
                cameraProperties.setFilterIndex(filter);
            }
            boolean useDarkCorner = AppPreferences.getBoolean(activity, "UseDarkCorner", false);
            cameraProperties.setDarkCorner(useDarkCorner);
            AppConfig.cameraProperties = cameraProperties;
        } else {
            cameraProperties = AppConfig.cameraProperties;
        }

        // Smooth is forced off on devices without support. Otherwise it is read again from
        // preferences on every load, even when the shared properties object is reused.
        if (!DeviceSupport.smoothSupported) {
            cameraProperties.setSmooth(false);
        } else {
            cameraProperties.setSmooth(AppPreferences.getBoolean(activity, "UseSmooth", true));
        }

        // One factory per fragment instance. filterItems is the list that swipes, selection and
        // the stored filter index all index into.
        if (filterFactory == null) {
            filterFactory = new FilterFactory(activity);
            filterItems = filterFactory.getFilterItems();
        }
        // The stored filter index is used directly as a list index. It must be below
        // filterItems.size(), or get throws IndexOutOfBoundsException.
        currentFilter = filterItems.get(cameraProperties.getFilterIndex());
    }

    private void initPreview() {
        Log.d(tag, "init preview surface");
        surfaceView = getView().findViewById(R.id.camera_surfaceView);
        surfaceHolder = surfaceView.getHolder();
        // The gesture listener is attached here and attached again by startPreview once the
        // preview is running.
        surfaceView.setOnTouchListener(createGestureListener());

        gpuImage = new GPUImage(activity.getApplicationContext());
        gpuImage.setGLSurfaceView(surfaceView);
        // ProcessingDoneListener is told when GPUImage has produced frames. It is the place that
        // clears cameraSwitching.
        gpuImage.setOnProcessedListener(new ProcessingDoneListener(this));
    }

    private void initButtons() {
        countDownButton = getView().findViewById(R.id.btn_count_down_time);
        countDownButton.setOnClickListener(this);
        updateCountDownIcon();

        settingButton = getView().findViewById(R.id.setting);
        settingButton.setOnClickListener(this);

        albumButton = getView().findViewById(R.id.btn_album);

        // When the camera is the home screen, the top-left button opens settings and the album
        // button shows the last thumbnail. Otherwise it is a white-tinted back button that opens
        // EntryActivity, and the album is hidden.
        if (AppPreferences.isCameraAsHome(activity)) {
            settingButton.setImageResource(R.drawable.ic_setting);

            albumButton.setVisibility(View.VISIBLE);
            albumButton.setOnClickListener(this);
            loadThumbnail();
        } else {
            settingButton.setImageResource(R.drawable.icon_back);
            settingButton.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            albumButton.setVisibility(View.GONE);
        }

        zoomLayout = getView().findViewById(R.id.zoom_layout);
        zoomOutButton = getView().findViewById(R.id.zoom_out);
        // Touch listeners, not click listeners, are used on the zoom buttons so press and release
        // can be handled separately. zoomKeyPressed marks a held button.
        zoomOutButton.setOnTouchListener(createZoomOutListener());
        zoomInButton = getView().findViewById(R.id.zoom_in);
        zoomInButton.setOnTouchListener(createZoomInListener());
        zoomSeekBar = getView().findViewById(R.id.zoom_seekbar);

        flashButton = getView().findViewById(R.id.flash);
        flashButton.setOnClickListener(this);

        autoFocusButton = getView().findViewById(R.id.auto_focus);

        changeCameraButton = getView().findViewById(R.id.change_camera);
        changeCameraButton.setOnClickListener(this);

        smoothButton = getView().findViewById(R.id.btn_smooth);
        smoothButton.setOnClickListener(this);
        updateSmoothIcon();
        if (DeviceSupport.smoothSupported) {
            smoothButton.setVisibility(View.VISIBLE);
        } else {
            smoothButton.setVisibility(View.GONE);
        }

        darkCornerButton = getView().findViewById(R.id.btn_dark_corner);
        darkCornerButton.setOnClickListener(this);
        updateDarkCornerIcon();
    }

    private void updateDarkCornerIcon() {
        if (cameraProperties.isDarkCorner()) {
            darkCornerButton.setImageResource(R.drawable.ic_vintage_on);
        } else {
            darkCornerButton.setImageResource(R.drawable.ic_vintage);
        }
    }

    private void updateSmoothIcon() {
        if (cameraProperties.isSmooth()) {
            smoothButton.setImageResource(R.drawable.ic_smooth_on);
        } else {
            smoothButton.setImageResource(R.drawable.ic_smooth);
        }
    }

    private void updateCountDownIcon() {
        // Countdown seconds take only 0, 2 or 5. Any other value leaves the icon unchanged.
        switch (cameraProperties.getCountDownSeconds()) {
            case 0:
                countDownButton.setImageResource(R.drawable.icon_timer);
                break;

            case 2:
                countDownButton.setImageResource(R.drawable.icon_timer2);
                break;

            case 5:
                countDownButton.setImageResource(R.drawable.icon_timer5);
                break;

            default:
                break;
        }
    }

    private void loadThumbnail() {
        // The thumbnail is loaded on a separate plain thread so the lookup does not run on the UI
        // thread.
        new Thread(new ThumbnailLoaderRunnable(this)).start();
    }

    private void initExposureSeekBar() {
        exposureSeekBar = getView().findViewById(R.id.exposure_seekbar);
        exposureSeekBar.setEnabled(false);
        // Maps the stored exposure to seek bar progress with the bar's midpoint as zero. With a
        // max of 200, an exposure of 0.5 gives 50 + 100 = 150, and applyExposure maps 150 back to
        // 0.5. The bar starts disabled.
        exposureSeekBar.setProgress((int) (100 * cameraProperties.getExposure()) + exposureSeekBar.getMax() / 2);
    }

    private void initBottomButtons() {
        shutterButton = getView().findViewById(R.id.btn_shutter);
        shutterButton.setOnClickListener(this);
        btnRandom = getView().findViewById(R.id.btn_random);
        btnRandom.setOnClickListener(this);
        btnFilters = getView().findViewById(R.id.btn_filters);
        btnFilters.setOnClickListener(this);
    }

    private void layoutPreview() {
        FrameLayout layoutPreview = this.getView().findViewById(R.id.preview_layout);
        ViewGroup.LayoutParams layoutParamsPreview = layoutPreview.getLayoutParams();
        layoutParamsPreview.height = previewHeight;
        layoutPreview.setLayoutParams(layoutParamsPreview);

        // Space left under the 3:4 preview. With a 1920 px screen and a 1440 px preview it is 480
        // px, taller than 80 dp at 3x density (240 px), so the first branch sizes the bottom bar
        // to 480 px.
        int bottomLayoutHeight = DisplayUtils.getScreenHeight(this.activity) - previewHeight;

        if (bottomLayoutHeight > DisplayUtils.dpToPx(this.activity, 80)) {
            RelativeLayout layoutBottom = this.getView().findViewById(R.id.bottom_layout);
            ViewGroup.LayoutParams layoutParamsBottom = layoutBottom.getLayoutParams();
            layoutParamsBottom.height = bottomLayoutHeight;
            layoutBottom.setLayoutParams(layoutParamsBottom);
        } else {
            // When less than 80 dp is left, the bottom bar is fixed at 80 dp with a see-through
            // background so it overlaps the preview. The controls layer is shortened to the screen
            // height minus 80 dp.
            RelativeLayout layoutBottom = this.getView().findViewById(R.id.bottom_layout);
            ViewGroup.LayoutParams layoutParamsBottom = layoutBottom.getLayoutParams();
            layoutParamsBottom.height = DisplayUtils.dpToPx(this.activity, 80);
            layoutBottom.setLayoutParams(layoutParamsBottom);
            layoutBottom.setBackgroundColor(this.getResources().getColor(R.color.transparent_camera_background));

            ViewGroup.LayoutParams layoutParamsControls = controlsLayer.getLayoutParams();
            layoutParamsControls.height = DisplayUtils.getScreenHeight(this.activity) - DisplayUtils.dpToPx(this.activity, 80);
            controlsLayer.setLayoutParams(layoutParamsControls);
        }
    }

    private View.OnTouchListener createZoomOutListener() {
        return new ZoomOutTouchListener(this);
    }

    private View.OnTouchListener createZoomInListener() {
        return new ZoomInTouchListener(this);
    }

    private View.OnTouchListener createGestureListener() {
        return new PreviewGestureListener(this);
    }

    void onSwipeLeft() {
        // Swipe left, select next filter
        AnalyticsHelper.trackEvent(activity, "Swipe", "Left", tag);
        // Wraps to the first filter after the last. With 10 filters, index 9 gives (9 + 1) % 10 =
        // 0.
        int id = (cameraProperties.getFilterIndex() + 1) % filterItems.size();
        selectFilterIndex(id);
    }

    private void selectFilterIndex(int id) {
        // Indexes are stored as bytes, so the filter list index must stay within byte range.
        // applyFilter then stores the item's own index again.
        cameraProperties.setFilterIndex((byte) id);
        FilterItem filterItem = filterItems.get(id);
        applyFilter(filterItem);
        showFilterName(filterItem);
        hideFilterList();
        showControls();
    }

    void onSwipeRight() {
        // Swipe right, select previous filter
        AnalyticsHelper.trackEvent(activity, "Swipe", "Right", tag);
        // Adding the size before the modulo keeps the result non-negative. With 10 filters, index
        // 0 gives (0 - 1 + 10) % 10 = 9.
        int id = (cameraProperties.getFilterIndex() - 1 + filterItems.size()) % filterItems.size();
        selectFilterIndex(id);
    }

    void applyExposure(int exposure) {
        // Nothing happens before a filter exists or when the value equals the bar's current
        // progress. So re-applying the same position never touches the filter.
        if (gpuFilter == null || exposure == exposureSeekBar.getProgress()) {
            return;
        }

        exposureSeekBar.setProgress(exposure);

        boolean applied = false;
        // Inverse of the mapping in initExposureSeekBar. The subtraction is done in ints before
        // the float division, so with max 200, progress 80 gives (80 - 100) / 100 = -0.2.
        float realExp = (exposure - exposureSeekBar.getMax() / 2) / 100.0f;
        cameraProperties.setExposure(realExp);

        // Values at or below about zero are pushed into a GPUImageExposureFilter and positive ones
        // into an ExposureFilter, whichever the group holds. This cast requires buildFilter to
        // return a FilterGroup.
        if (realExp < 1e-08F) {
            // Zero or negative exposure
            for (GPUImageFilter filter : ((FilterGroup) gpuFilter).getFilters()) {
                if (filter instanceof GPUImageExposureFilter) {
                    ((GPUImageExposureFilter) filter).setExposure(realExp);
                    applied = true;
                    break;
                }
            }
        } else {
            for (GPUImageFilter filter : ((FilterGroup) gpuFilter).getFilters()) {
                if (filter instanceof ExposureFilter) {
                    ((ExposureFilter) filter).setExposure(realExp);
                    applied = true;
                    break;
                }
            }
        }

        // When the group has no matching exposure filter, the whole chain is rebuilt. The new
        // exposure is already in cameraProperties, so the rebuilt chain includes it.
        if (!applied) {
            updateGpuFilter();
        }
    }

    void hideExposureBar() {
        ViewSelector.hide(exposureSeekBar);
    }

    void showExposureBar() {
        // Shows the bar only when it is hidden, so the show transition is not restarted on every
        // call.
        if (!exposureSeekBar.isShown()) {
            ViewSelector.show(exposureSeekBar);
        }
    }

    private void showFilterTip() {
        if (getActivity() != null && AppConfig.guideEnabled
                && AppPreferences.getBoolean(activity, "FilterTip", true)) {
            // The guide is inflated without a parent and added on top of the camera layout. It
            // shows only while the guide is enabled and the "FilterTip" preference is still true.
            FrameLayout guideView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.camera_guide_view, null);

            Button close = guideView.findViewById(R.id.tip_button);
            close.setOnClickListener(new FilterTipClickListener(this));

            // A clickable overlay takes the touches, so taps do not reach the preview underneath
            // while the guide is up.
            guideView.setClickable(true);

            FrameLayout cameraLayout = getView().findViewById(R.id.camera_layout);
            cameraLayout.addView(guideView);
        }
    }

    final void removeExposureTip() {
        if (getActivity() != null) {
            // Does nothing when no exposure tip view is in the layout, so it is safe to call on
            // every pause.
            final View exposureTipLayout = getView().findViewById(R.id.exposure_tip_layout);
            if (exposureTipLayout == null) {
                return;
            }

            View cameraLayout = getView().findViewById(R.id.camera_layout);
            if (cameraLayout != null) {
                ((FrameLayout) cameraLayout).removeView(exposureTipLayout);
            }
        }
    }

    // 0: Stopped
    // 1: Started, waiting for commands
    // 3: Capture triggered
    // 4: Capturing photo
    int cameraState = 0;

    final void setCameraState(int state) {
        cameraState = state;
    }

    private void stopCamera() {
        if (cameraController != null) {
            cameraController.release();
        }
        // Releases the controller but keeps the object for reuse. The GPUImage image is cleared
        // and the state returns to 0, which lets onResume and restartCamera start a new setup.
        gpuImage.deleteImage();
        Log.d(tag, "Camera stopped");
        setCameraState(0);
    }

    /**
     * Opened by startPreview on both the success and the failure path, so anything waiting on it
     * is released either way.
     */
    ConditionVariable cameraOpened = new ConditionVariable();

    final void onCameraOpened() {
        if (cameraController != null) {
            // The switch-camera button shows only when the controller reports it can switch.
            if (!cameraController.canSwitchCamera()) {
                changeCameraButton.setVisibility(View.GONE);
            } else {
                changeCameraButton.setVisibility(View.VISIBLE);
            }

            // Flash is hidden for the front camera and whenever the camera has no flash or does
            // not support the mode. Otherwise the icon is synced to flashMode.
            if (!cameraController.hasFlash() || !cameraController.isFlashSupported() || cameraController.isFrontCamera()) {
                flashButton.setVisibility(View.GONE);
            } else {
                updateFlashIcon();
                flashButton.setVisibility(View.VISIBLE);
            }

            zoomLayout.setVisibility(View.GONE);

            // Without zoom support the bar loses its listener. Otherwise its range is set to
            // 0..getMaxZoom() and it starts at 0. The zoom layout itself starts hidden.
            if (!cameraController.isZoomSupported()) {
                zoomSeekBar.setOnSeekBarChangeListener(null);
            } else {
                zoomSeekBar.setOnSeekBarChangeListener(createSeekBarListener());
                zoomSeekBar.setMax(cameraController.getMaxZoom());
                zoomSeekBar.setProgress(0);
            }
        }

        if (cameraFacing == CameraFacing.FRONT_CAMERA) {
            changeCameraButton.setImageResource(R.drawable.icon_backcamera);
        } else {
            changeCameraButton.setImageResource(R.drawable.icon_frontcamera);
        }

        if (handler != null) {
            // Touch handling is enabled one second after opening through enableTouchTask.
            handler.postDelayed(enableTouchTask, 1000);
        } else {
            previewReady = true;
        }

        AnalyticsHelper.trackScreenSecondary(activity, tag);

        // The debug flow event is sent at most once per time the CameraActivity flag is set,
        // because the flag is cleared here and "PhotoPreview" is set to true.
        if (GaPreferences.getBoolean(activity, CameraActivity.class.getName(), false)) {
            GaPreferences.putBoolean(activity, CameraActivity.class.getName(), false);
            AnalyticsHelper.trackDebugEvent(activity, "Flow", "CameraPreview", "");
            GaPreferences.putBoolean(activity, "PhotoPreview", true);
        }

        showFilterTip();
    }

    private SeekBar.OnSeekBarChangeListener createSeekBarListener() {
        return new ZoomSeekBarListener(this);
    }

    @Override
    public void onClick(View v) {
        // All buttons are ignored unless the camera is started and idle (state 1). Taps during
        // setup, capture or after a stop do nothing.
        if (cameraState != 1 || cameraController == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_count_down_time:
                debugLog.log("Change count down time");
                EventLogger.log("Change count down time");
                AnalyticsHelper.trackEvent(activity, tag, "CountDownTime", "");
                changeCountDown();
                break;

            case R.id.btn_smooth:
                debugLog.log("Toggle smooth");
                EventLogger.log("Toggle smooth");
                AnalyticsHelper.trackEvent(activity, tag, "Smooth", "");
                toggleSmooth();
                break;

            case R.id.btn_dark_corner:
                debugLog.log("Toggle dark corner");
                EventLogger.log("Toggle dark corner");
                AnalyticsHelper.trackEvent(activity, tag, "DarkCorner", "");
                toggleDarkCorner();
                break;

            case R.id.setting:
                debugLog.log("Go setting");
                EventLogger.log("Go setting");
                AnalyticsHelper.trackEvent(activity, tag, "Setting", "");
                if (AppPreferences.isCameraAsHome(activity)) {
                    openSettings();
                } else {
                    openEntry();
                }
                break;

            case R.id.flash:
                // Toggle flash
                debugLog.log("Toggle flash");
                EventLogger.log("Toggle flash");
                AnalyticsHelper.trackEvent(activity, tag, "Flash", "");
                toggleFlash();
                break;

            case R.id.change_camera:
                // Toggle back camera
                debugLog.log("Toggle camera");
                EventLogger.log("Toggle camera");
                AnalyticsHelper.trackEvent(activity, tag, "SwitchCamera", "");
                switchCamera();
                break;

            case R.id.btn_album:
                // Open album
                debugLog.log("Album");
                EventLogger.log("Album");
                AnalyticsHelper.trackEvent(activity, tag, "Album", "");
                openAlbum();
                break;

            case R.id.btn_shutter:
                debugLog.log("Capture photo");
                EventLogger.log("Capture photo");
                AnalyticsHelper.trackEvent(activity, tag, "Capture", "");
                capturePhoto();
                break;

            case R.id.btn_filters:
                debugLog.log("Toggle filters");
                EventLogger.log("Toggle filters");
                AnalyticsHelper.trackEvent(activity, tag, "Filter", "");
                // The first tap creates and slides in the list. Later taps only close it while it
                // is shown; when the list exists but is hidden, the tap has no effect here.
                if (filterList == null) {
                    createFilterList();
                    hideControls();
                    showFilterList();
                } else if (filterList.isShown()) {
                    hideFilterList();
                    showControls();
                }
                break;

            case R.id.btn_random:
                debugLog.log("Random filter");
                EventLogger.log("Random filter");
                AnalyticsHelper.trackEvent(activity, tag, "Random", "");
                pickRandomFilter();
                break;

            default:
                break;
        }
    }

    private void changeCountDown() {
        // Cycles 0 → 2 → 5 → 0 seconds and shows the new value on the countdown view. An
        // unexpected value leaves the setting as it is.
        switch (cameraProperties.getCountDownSeconds()) {
            case 0:
                cameraProperties.setCountDownSeconds(2);
                countDownView.showText("2");
                break;

            case 2:
                cameraProperties.setCountDownSeconds(5);
                countDownView.showText("5");
                break;

            case 5:
                cameraProperties.setCountDownSeconds(0);
                countDownView.showText(getString(R.string.off));
                break;

            default:
                break;
        }
        updateCountDownIcon();
    }

    private void openAlbum() {
        // Only acts while the host activity is alive. The host must be a CameraActivity for the
        // cast.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((CameraActivity) getActivity()).pickFromGallery();
        }
    }

    private void toggleDarkCorner() {
        // The new state is pushed into the filter chain before the icon changes.
        boolean enabled = !cameraProperties.isDarkCorner();
        cameraProperties.setDarkCorner(enabled);
        updateGpuFilter();

        if (enabled) {
            darkCornerButton.setImageResource(R.drawable.ic_vintage_on);
        } else {
            darkCornerButton.setImageResource(R.drawable.ic_vintage);
        }
    }

    private void toggleSmooth() {
        // The icon is chosen from the value before the toggle: if smooth was off, it is now on and
        // shows ic_smooth_on.
        boolean wasSmooth = cameraProperties.isSmooth();
        cameraProperties.setSmooth(!wasSmooth);
        updateGpuFilter();

        if (!wasSmooth) {
            smoothButton.setImageResource(R.drawable.ic_smooth_on);
        } else {
            smoothButton.setImageResource(R.drawable.ic_smooth);
        }
    }

    private void pickRandomFilter() {
        // The filter that is now showing is taken out of a non-empty pool so the next draw cannot
        // repeat it.
        if (currentFilter != null && !randomPool.isEmpty()) {
            randomPool.remove(currentFilter);
        }

        // The pool is refilled once empty, with the list's first item and the current filter left
        // out of the draw.
        if (randomPool.isEmpty()) {
            // The refill removes the item at index 0, then the current filter by object. With 10
            // filters and filter 4 showing, 8 remain to draw from.
            randomPool = filterFactory.getFilterItems();
            randomPool.remove(0);
            randomPool.remove(currentFilter);
        }

        // Picks uniformly from what is left. The drawn item is removed after it is applied, so
        // each filter shows once per round.
        int index = new Random().nextInt(randomPool.size());
        FilterItem item = randomPool.get(index);
        applyFilter(item);
        showFilterName(item);
        hideFilterList();
        showControls();
        randomPool.remove(item);
    }

    private void createFilterList() {
        filterList = new FilterListLayout(activity);

        if (currentFilter != null) {
            // Marks the current filter in the new list.
            filterList.setFilterType(cameraProperties.getFilterIndex());
        }

        filterList.setFilterListener(new PreviewFilterListener(this));
        filterList.setOnKeyListener(new BackKeyListener(this));
    }

    void applyFilter(FilterItem item) {
        if (item == null) {
            throw new IllegalArgumentException("Filter should not be null");
        }

        // Stores the item's own index, not its list position, then rebuilds the chain with it.
        cameraProperties.setFilterIndex((byte) item.getIndex());
        currentFilter = item;

        updateGpuFilter();
    }

    private void showFilterName(FilterItem item) {
        filterNameText.setText(item.getName());
        filterNameText.clearAnimation();
        filterNameText.startAnimation(nameInAnim);

        // Cancels a fade-out still pending from an earlier name, so it cannot cut short the name
        // just shown.
        handler.removeCallbacks(fadeOutTask);
        nameInAnim.setAnimationListener(new ViewFadeAnimationListener(this));
    }

    private void updateGpuFilter() {
        // The dark-corner strength is 0.5 when on and 0 when off, and smooth is 1 or 0. The
        // preview size and current exposure are passed too, and the result replaces the GPUImage
        // filter.
        gpuFilter = filterFactory.buildFilter(
                cameraProperties.getFilterIndex(),
                previewSize.width,
                previewSize.height,
                cameraProperties.isDarkCorner() ? 0.5f : 0,
                cameraProperties.isSmooth() ? 1 : 0,
                cameraProperties.getExposure());
        gpuImage.setFilter(gpuFilter);
    }

    private void showFilterList() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controlsLayer.addView(filterList, params);

        filterList.clearAnimation();
        // The new list is not laid out yet, so it is measured for its height.
        filterList.measure(View.MeasureSpec.makeMeasureSpec(controlsLayer.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Slides the list up from its own measured height to 0 over 400 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(filterList, "translationY",
                filterList.getMeasuredHeight(), 0);
        animator.setDuration(400);
        animator.start();
    }

    void hideFilterList() {
        if (filterList == null) {
            return;
        }

        filterList.clearAnimation();
        // Slides the list down by its laid-out height over 200 ms. OverlayAnimatorListener handles
        // the end of the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(filterList, "translationY", 0, filterList.getHeight());
        animator.setDuration(200);
        animator.addListener(new OverlayAnimatorListener(this));

        animator.start();
    }

    final void showControls() {
        // Shows the bottom controls only when they are hidden, so repeated calls from filter
        // changes do not restart the transition.
        if (bottomControlLayout != null && !bottomControlLayout.isShown()) {
            ViewSelector.show(bottomControlLayout);
        }
    }

    private void hideControls() {
        ViewSelector.hide(bottomControlLayout);
    }

    private void openSettings() {
        try {
            Activity context = getActivity();
            Intent intent = new Intent(activity, SettingActivity.class);
            // The host activity is finished after the new one starts, so the camera screen is not
            // left behind on the back stack.
            activity.startActivity(intent);
            context.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openEntry() {
        try {
            Activity context = getActivity();
            Intent intent = new Intent(activity, EntryActivity.class);
            activity.startActivity(intent);
            context.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchCamera() {
        // Repeated taps are ignored while cameraSwitching is set; ProcessingDoneListener clears it
        // when the new camera's frames arrive.
        if (cameraSwitching) {
            return;
        }

        // previewReady is cleared so capturePhoto ignores the shutter until the new camera is
        // ready.
        cameraSwitching = true;
        previewReady = false;

        if (cameraFacing == CameraFacing.FRONT_CAMERA) {
            cameraFacing = CameraFacing.BACK_CAMERA;
        } else {
            cameraFacing = CameraFacing.FRONT_CAMERA;
        }

        // The current setup is stopped and the camera released before a new thread opens the
        // camera of the flipped facing.
        stopCameraThread();
        stopCamera();

        if (setupThread == null) {
            setupThread = new CameraSetupThread(this);
            setupThread.start();
        }
    }

    public void capturePhoto() {
        // Capture is refused with a toast when external storage is not mounted.
        if (!FileUtils.isSdCardMounted()) {
            ToastUtils.show(activity, getString(R.string.sd_card_not_mounted_hint));
            return;
        }

        // A capture starts only once the preview is ready and no capture is already triggered (3)
        // or in progress (4). Setting state 3 first makes later shutter presses no-ops.
        if (previewReady && cameraState != 3 && cameraState != 4) {
            if (cameraController != null) {
                // Change camera state to capture triggered
                setCameraState(3);

                // Time for full capture flow
                captureStartTime = System.currentTimeMillis();

                // With a countdown set, the photo is not taken here. The countdown is started, or
                // restarted from full if one is running, and this method returns.
                if (cameraProperties.getCountDownSeconds() != 0) {
                    if (countDownView != null) {
                        if (countDownView.isRunning()) {
                            countDownView.stopCountDown();
                            countDownView.startCountDown(cameraProperties.getCountDownSeconds());
                        } else {
                            countDownView.startCountDown(cameraProperties.getCountDownSeconds());
                        }
                    }
                    return;
                }

                takePhoto();
            }
        }
    }

    final void takePhoto() {
        try {
            // The progress spinner is shown over the preview only after takePicture was accepted.
            // Any throwable from the call goes to onCameraError, which removes the spinner, stops
            // the camera and starts a new setup.
            cameraController.takePicture(new PhotoCaptureCallback(this));
            showProgress(surfaceView);
        } catch (Throwable ex) {
            ex.printStackTrace();
            onCameraError();
        }
    }

    final void zoomOut() {
        if (cameraController != null) {
            handler.removeCallbacks(hideZoomTask);

            // zoomLevel stays within 0..getMaxZoom(), and the seek bar is moved together with the
            // camera zoom.
            if (zoomLevel > 0) {
                zoomSeekBar.setProgress(--zoomLevel);
                cameraController.setZoom(zoomLevel);
            }
            // Each press cancels the pending hide and posts it again, so the zoom indicator hides
            // 3 s after the last press.
            handler.postDelayed(hideZoomTask, 3000);
        }
    }

    final void zoomIn() {
        if (cameraController != null) {
            handler.removeCallbacks(hideZoomTask);

            if (zoomLevel < cameraController.getMaxZoom()) {
                zoomSeekBar.setProgress(++zoomLevel);
                cameraController.setZoom(zoomLevel);
            }

            handler.postDelayed(hideZoomTask, 3000);
        }
    }

    private void toggleFlash() {
        if (cameraController != null) {
            // Only ON and OFF alternate. AUTO stays as it is.
            switch (flashMode) {
                case ON:
                    flashMode = FlashMode.OFF;
                    break;

                case OFF:
                    flashMode = FlashMode.ON;
                    break;

                default:
                    break;
            }

            // flashMode has already changed here, but the icon is updated only when the controller
            // accepts the new mode.
            if (cameraController.setFlashMode(flashMode)) {
                updateFlashIcon();
            }
        }
    }

    private void updateFlashIcon() {
        switch (flashMode) {
            case ON:
                flashButton.setImageResource(R.drawable.icon_flash);
                break;

            case OFF:
                flashButton.setImageResource(R.drawable.icon_noflash);
                break;

            case AUTO:
                flashButton.setImageResource(R.drawable.icon_autoflash);
                break;

            default:
                break;
        }
    }

    final void onSurfaceReady() {
        // Set once. Later calls, or calls after stopped is set, change nothing.
        if (!surfaceReady && !stopped) {
            surfaceReady = true;
        }
    }

    private void resumePreview() {
    }

    private void onCameraError() {
        hideProgress();
        stopCamera();
        restartCamera();
    }

    private void restartCamera() {
        // Starts a new setup only when none is running. A thread left over from an interrupted
        // join blocks this.
        if (setupThread == null) {
            setupThread = new CameraSetupThread(this);
            setupThread.start();
        }
    }

    void onPhotoTaken(Uri uri) {
        hideProgress();

        // The facing is saved to shared config before the editor opens.
        AppConfig.lastFacing = cameraProperties.getFacing();

        sendToEditor(uri);
    }

    private void sendToEditor(Uri uri) {
        // The editor opens only while the fragment is attached, and the host must be a
        // CameraActivity.
        if (isAdded()) {
            ((CameraActivity) getActivity()).openEditor(uri);
        }
    }

    Uri saveJpeg(byte[] data) {
        long start = System.currentTimeMillis();

        PhotoData photo = new PhotoData();
        // The file name is built from the current time by CameraHelper. The returned Uri is looked
        // up by that same name after saving.
        photo.setName(CameraHelper.getInstance().formatFileName(new Date().getTime()));
        photo.setData(data);

        ImagesManager.getInstance().saveImage(AppContext.getInstance().getContext(), photo);
        long finish = System.currentTimeMillis();

        Log.d(tag, "insert into db used:" + (finish - start) + "ms");
        debugLog.log("insert into db used:" + (finish - start) + "ms");
        return ImagesManager.getInstance().getImageUri(activity, photo.getName());
    }

    private void showProgress(View anchor) {
        // The spinner is added to the anchor's parent, centered, only when it is not already
        // showing. hideProgress detaches it.
        if (!getProgressBar().isShown()) {
            ViewGroup parent = (ViewGroup) anchor.getParent();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            parent.addView(getProgressBar(), params);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            // Detaching works with whatever parent the spinner was added to. It does nothing
            // before the spinner is created or when it is not attached.
            if (progressBar.getParent() != null) {
                ((ViewGroup) progressBar.getParent()).removeView(progressBar);
            }
        }
    }

    private ProgressBar getProgressBar() {
        if (progressBar == null) {
            // Created lazily once and reused for every capture.
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
            progressBar.setIndeterminate(true);
        }

        return progressBar;
    }

    public boolean handleKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open filter list and consumes the event. Otherwise false lets the
            // host handle Back.
            if (filterList != null && filterList.isShown()) {
                hideFilterList();
                showControls();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Both volume keys act as the shutter and are consumed, so the system volume does not
            // change.
            capturePhoto();
            return true;
        }
        return false;
    }

    final void openSystemCamera() {
        if (getActivity() != null) {
            try {
                Activity context = getActivity();
                Intent intent = new Intent(context, EntryActivity.class);
                // EntryActivity gets the "UseSystemCamera" flag, and this activity finishes.
                intent.putExtra("UseSystemCamera", true);
                context.startActivity(intent);
                context.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the setup thread: opens the camera of the current facing (camera 0 when the device
     * has no camera of that number).
     */
    final void setupCamera() throws CameraException {
        initCameraController();
        cameraController.open(cameraFacing.getValue());
    }

    final void initCameraController() {
        // The controller is built once with fit-to-parent mode and the fragment's GPUImage. Later
        // opens and switches reuse it.
        if (cameraController == null) {
            cameraController = new CameraController(activity, PreviewFitMode.FitToParent, null, gpuImage);
        }
    }

    final void startPreview() {
        // The previous size is passed back to setupPreview along with the screen width and the 3:4
        // preview height.
        this.previewSize = cameraController.setupPreview(
                surfaceView,
                screenWidth,
                previewHeight,
                previewSize);
        // With no usable preview size, waiters on cameraOpened are released and the setup thread
        // is stopped. The "CustomCamera" preference is set to false, and message 3 goes to the
        // handler.
        if (previewSize == null) {
            AnalyticsHelper.trackEvent(activity, "Error", "NoAvailablePreviewSize", "");
            cameraOpened.open();
            stopCameraThread();
            AppPreferences.putBoolean(activity, "CustomCamera", false);
            handler.sendEmptyMessage(3);
            return;
        }

        // The filter chain can be built only now, because it needs the preview size just chosen.
        updateGpuFilter();
        cameraOpened.open();
        surfaceView.setOnTouchListener(createGestureListener());
    }

    /**
     * The runnables are created once per fragment. removeCallbacks matches the posted instance, so
     * posting and cancelling must both use these same fields.
     */
    Runnable fadeOutTask = new FadeOutRunnable(this);

    Runnable hideFilterListTask = new FilterListHideTask(this);
    Runnable hideZoomTask = new HideZoomIndicatorRunnable(this);
    Runnable enableTouchTask = new EnableTouchRunnable(this);
    Runnable zoomInTask = new ZoomInRunnable(this);
    Runnable zoomOutTask = new ZoomOutRunnable(this);
    Runnable focusRunnable = new FocusDoneRunnable(this);
    // Set while a zoom button is held.
    boolean zoomKeyPressed;
}
