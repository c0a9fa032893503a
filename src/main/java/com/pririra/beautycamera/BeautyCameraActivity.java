/*
 * Edits one photo. onCreate works out the photo's URI and any saved edits, from a recreation, a
 * return from the sticker editor or result page, or a share intent, and reloadImage starts
 * ImageLoadTask. Each change to editParams calls refreshBeauty, which cancels the running
 * PreviewTask and starts another with the same params object. The public bitmap methods decode the
 * source at a memory-safe sample size, then crop, scale, transform, filter, colour and write it.
 * cropBitmap, scaleToPreview, applyTransform and beautifyBitmap recycle the bitmap passed in
 * whenever they return a different one, so that bitmap must not be used afterwards. The loading
 * and saving flags block crop and save, and a finished save starts the screen saveTarget names and
 * closes this one.
 */
package com.pririra.beautycamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dralavia.rate.BitmapCache;
import com.dralavia.rate.DebugLog;
import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.FilterThumbnailCache;
import com.dralavia.rate.FileUtils;
import com.dralavia.rate.analytics.AnalyticsHelper;
import com.dralavia.rate.analytics.GaPreferences;
import com.pririra.beautycamera.beautify.entity.BeautyParams;
import com.pririra.beautycamera.beautify.entity.ColorParams;
import com.pririra.beautycamera.beautify.entity.CropProperties;
import com.pririra.beautycamera.beautify.entity.FilterParams;
import com.pririra.beautycamera.beautify.entity.IntensityParams;
import com.pririra.beautycamera.beautify.entity.LevelParams;
import com.pririra.beautycamera.beautify.entity.FlareParams;
import com.pririra.beautycamera.beautify.entity.StateParams;
import com.pririra.beautycamera.beautify.fragments.BeautifyFragment;
import com.pririra.beautycamera.beautify.fragments.CropFragment;
import com.pririra.beautycamera.beautify.fragments.CropPreviewFragment;
import com.pririra.beautycamera.beautify.fragments.MenuFragment;
import com.pririra.beautycamera.beautify.fragments.NormalPreviewFragment;
import com.pririra.beautycamera.beautify.fragments.SeekBarFragment;
import com.pririra.beautycamera.beautify.fragments.ToolBarFragment;
import com.pririra.beautycamera.beautify.fragments.ToolBarHost;
import com.pririra.beautycamera.beautify.save.ImageLoadTask;
import com.pririra.beautycamera.beautify.save.OriginPreviewTask;
import com.pririra.beautycamera.beautify.save.PreviewTask;
import com.pririra.beautycamera.beautify.save.SaveImageTask;
import com.pririra.beautycamera.beautify.save.TaskListener;
import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.dialog.ErrorHandler;
import com.pririra.beautycamera.dialog.ProgressDialog;
import com.pririra.beautycamera.effect.BitmapFilter;
import com.pririra.beautycamera.emoji.TextureThumbAdapter;
import com.pririra.beautycamera.exception.BeautifyException;
import com.pririra.beautycamera.filter.FilterFactory;
import com.pririra.beautycamera.filter.FilterProcessor;
import com.pririra.beautycamera.fragments.FragmentUtils;
import com.pririra.beautycamera.image.BitmapOrientation;
import com.pririra.beautycamera.image.BitmapUtil;
import com.pririra.beautycamera.image.MatrixParser;
import com.pririra.beautycamera.image.ShareUtil;
import com.pririra.beautycamera.settings.AppConfig;
import com.pririra.beautycamera.settings.AppPreferences;
import com.pririra.beautycamera.settings.PickSource;
import com.pririra.beautycamera.ui.ProgressIndicatorDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.RenderException;

/**
 * The beautify editor: one photo, shown in a preview, edited through the bottom menu (smoothing,
 * effect and flare filters, colour adjustments, crop and rotation) and saved with the toolbar.
 * Every edit is a value in editParams; each preview and the saved photo are rendered from the
 * source image with all of them.
 */
public class BeautyCameraActivity extends BaseActivity implements ToolBarHost {

    /**
     * onCreate reads these actions to tell a return from the sticker editor from a return from the
     * result page; ACTION_RESULT is the action this activity sends when it opens the result page.
     */
    private static final String ACTION_BACK_FROM_STICKER_EDIT = "com.pririra.beautycamera.back_from_sticker_edit";
    private static final String ACTION_BACK_FROM_RESULT = "com.pririra.beautycamera.backfromresult";
    private static final String ACTION_RESULT = "com.pririra.beautycamera.action_filter_edit_result";
    /**
     * Bundle keys: KEY_STATE wraps buildState's bundle in the instance state, KEY_PARAMS holds its
     * array of 12 ints, KEY_CROP holds the crop parcelable, and KEY_EDITED names the rendered
     * preview in previewCache.
     */
    private static final String KEY_STATE = "BeautifyState";
    private static final String KEY_PARAMS = "BeautyParams";
    private static final String KEY_CROP = "Crop";
    private static final String KEY_EDITED = "edited";
    /**
     * For a save, getSampleSizes scales the target bounds so that the longer side is at most this
     * many pixels before it picks the first sample size.
     */
    private static final int MAX_SAVE_SIDE = 4096;
    /**
     * Values of saveTarget. After the write, onImageSaved branches on them to the result page, the
     * sticker editor or the Messenger reply share.
     */
    private static final int SAVE_RESULT = 0;
    private static final int SAVE_EDIT = 1;
    private static final int SAVE_SEND = 2;
    // Width and height of the crop ratios in the crop panel's order; landscape swaps them.
    private static final int[][] CROP_RATIOS = {{0, 0}, {1, 1}, {4, 5}, {3, 4}, {2, 3}, {9, 16}};

    ActivityMessageHandler handler;
    BeautyParams editParams = new BeautyParams();
    SeekBarFragment adjustSeekBar;
    /**
     * Which value the seek-bar panel edits: 0 level, 1 effect filter strength, 2 contrast, 3
     * saturation, 4 intensity. The code that opens the panel sets it, for example
     * showFilterStrength sets 1.
     */
    int adjustMode;
    int progressType;
    boolean brightChanged;
    boolean beautyChanged;
    boolean detailChanged;
    boolean whiteChanged;
    boolean redChanged;
    boolean smoothChanged;
    /**
     * Set by each applied edit. Together with imageChanged it makes back ask before discarding;
     * resetEditState clears both.
     */
    boolean modified;
    boolean imageChanged;
    boolean previewDirty;
    boolean beautifying;
    /**
     * showEdited only acts while this is set; applyBitmap and resetPreview clear it.
     */
    boolean previewShown;
    /**
     * While set, refreshBeauty and showOriginal start nothing, and isProcessing blocks crop and
     * save.
     */
    boolean loading;
    /**
     * Kept so that a newer request or onDestroy can cancel the task in flight; each start cancels
     * the task before it.
     */
    AsyncTask<?, ?, ?> beautifyTask;
    AsyncTask<?, ?, ?> previewTask;
    AsyncTask<?, ?, ?> loadTask;
    // The last rendered preview, for showing it again after a compare.
    BitmapCache previewCache = new BitmapCache(16);
    FilterThumbnailCache effectThumbnails = new FilterThumbnailCache(4);
    FilterThumbnailCache flareThumbnails = new FilterThumbnailCache(4);
    /**
     * The source photo. While it is null, refreshBeauty, the filter and flare panels and startSave
     * all do nothing.
     */
    Uri imageUri;
    // The sticker editor's state, handed back to it on the next hand-off.
    Bundle editState;
    /**
     * The menu item updateUi selects again each time it rebuilds the menu.
     */
    int selectedMenuId;
    DebugLog tracker = new DebugLog(this);
    View previewView;

    // Edit state to restore when the image has loaded (re-entry and recreation).
    private Bundle savedState;
    /**
     * Set on a fresh open when the photo was not picked from the gallery; resetAdjustments then
     * starts from the camera's stored settings.
     */
    private boolean fromCamera;
    /**
     * The discard confirmation, kept so dismissDialog can close it; clearDialog drops the
     * reference.
     */
    private AlertDialog dialog;
    private ProgressDialog progressDialog;
    private ProgressIndicatorDialog beautifyProgress;
    private View taskProgress;
    /**
     * Number of showProgress calls not yet matched by hideProgress; the task progress view stays
     * visible while it is above zero.
     */
    private int runningTasks;
    /**
     * True from setControlsEnabled(false) until the controls are enabled again. Back is ignored
     * and isProcessing is true.
     */
    private boolean saving;
    /**
     * One of the SAVE_ constants. saveBitmap reads it to choose the folder, and onImageSaved reads
     * it to choose where to go next.
     */
    private int saveTarget;
    /**
     * Index into CROP_RATIOS and whether its sides are swapped; startCrop resets them to 0 and
     * portrait.
     */
    private int cropPosition;
    private boolean cropLandscape;
    /**
     * A snapshot of the crop rectangle when crop opened; hideCropView compares the current
     * rectangle against it to decide whether anything changed.
     */
    private RectF cropBefore;
    private ErrorHandler errorHandler;
    private FilterFactory filterFactory;
    /**
     * Created once in onCreate and passed to every task of the matching kind.
     */
    private TaskListener<Bitmap> previewCallback;
    private TaskListener<Bitmap> beautifyCallback;
    private TaskListener<Uri> loadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautify);
        // When layoutFailed is set after setContentView, setup stops here and the handler,
        // callbacks and views stay null. onDestroy's null check on handler and the null-safe
        // cancel and dismiss helpers allow for that.
        if (layoutFailed) {
            return;
        }
        // These must all exist before reloadImage, at the end of onCreate, starts the load task
        // with loadCallback.
        handler = new ActivityMessageHandler(this);
        errorHandler = new ErrorHandler(this);
        filterFactory = new FilterFactory(this);
        previewCallback = new PreviewCallback(this);
        beautifyCallback = new BeautifyCallback(this);
        loadCallback = new ImageLoadCallback(this);
        previewView = findViewById(R.id.preview_layout);
        taskProgress = findViewById(R.id.task_progress);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), new ToolBarFragment(),
                ToolBarFragment.class.getName(), R.id.toolbar_layout, false);

        Intent intent = getIntent();
        String action = intent.getAction();
        // The source of the edit state, where the first match wins. On recreation it is the saved
        // bundle. From the sticker editor it is this editor's state nested under BeautyInstance,
        // the layout onImageSaved packs. From the result page the extras are themselves a
        // buildState bundle.
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getBundle(KEY_STATE);
        } else if (ACTION_BACK_FROM_STICKER_EDIT.equals(action)) {
            editState = intent.getExtras();
            savedState = editState == null ? null : editState.getBundle("BeautyInstance");
        } else if (ACTION_BACK_FROM_RESULT.equals(action)) {
            savedState = intent.getExtras();
        } else if (Intent.ACTION_SEND.equals(action)) {
            openSharedImage((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
            return;
        }
        // With restored state the photo is the one saved under FilePath; otherwise it comes from
        // the uri extra, and fromCamera follows from how the photo was picked.
        if (savedState != null) {
            imageUri = savedState.getParcelable("FilePath");
        } else {
            imageUri = intent.getParcelableExtra("uri");
            fromCamera = AppConfig.pickSource != PickSource.GALLERY;
        }
        reloadImage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back into savedState when the activity is recreated.
        outState.putBundle(KEY_STATE, buildState());
    }

    @Override
    protected void onDestroy() {
        // Cancels all three tasks and drops every pending handler message and runnable (a null
        // token matches all), then closes the dialogs before the window goes away.
        cancelTask(loadTask);
        cancelTask(previewTask);
        cancelTask(beautifyTask);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        dismissDialog();
        hideBeautifyProgress();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a save runs, back does nothing until the save ends.
        if (saving) {
            return;
        }
        // Edits or a changed image bring up a confirmation whose buttons decide the outcome; an
        // untouched photo closes at once.
        if (modified || imageChanged) {
            dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.discard_edit)
                    .setPositiveButton(R.string.dearuser_OK, new ConfirmDialogClickListener(this))
                    .setNegativeButton(R.string.cancel_text, new DialogDismissClickListener(this))
                    .create();
            dialog.setOnDismissListener(new ActivityDialogDismissListener(this));
            dialog.show();
        } else {
            closeEditor();
        }
    }

    // ----- toolbar -----

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onSaveClicked() {
        tracker.log("Save to the result page");
        ToolBarFragment toolBar = (ToolBarFragment) findFragment(ToolBarFragment.class);
        if (toolBar != null) {
            toolBar.stopAnimation();
        }
        startSave(SAVE_RESULT);
    }

    /**
     * Hands the photo on to the sticker and text editor, which saves and shares it in the end.
     */
    @Override
    public void onShareClicked() {
        tracker.log("Save for the sticker editor");
        AnalyticsHelper.trackScreenSecondary(this, "BeautifySave");
        // A set BeautifySave flag is cleared, logged once as a debug event, and passed on as a
        // flag stored under ImageEditActivity's class name.
        if (GaPreferences.getBoolean(this, "BeautifySave", false)) {
            GaPreferences.putBoolean(this, "BeautifySave", false);
            AnalyticsHelper.trackDebugEvent(this, "Flow", "BeautifySave", "");
            GaPreferences.putBoolean(this, ImageEditActivity.class.getName(), true);
        }
        startSave(SAVE_EDIT);
    }

    @Override
    public void onSendClicked() {
        tracker.log("Save for the Messenger reply");
        startSave(SAVE_SEND);
    }

    @Override
    public boolean isSendMode() {
        return MessengerReplyActivity.isMessengerReply(this);
    }

    /**
     * True while the photo is being taken for another app: the share button then shows a check.
     */
    @Override
    public boolean isCaptureForOtherApp() {
        return CaptureImageActivity.isSameTask(this);
    }

    void setPanelTitle(String title) {
        // Does nothing when the toolbar fragment is not attached.
        ToolBarFragment toolBar = (ToolBarFragment) findFragment(ToolBarFragment.class);
        if (toolBar != null) {
            toolBar.setTitle(title);
        }
    }

    void restoreToolbar() {
        // Undoes the toolbar hiding that startCrop does.
        findViewById(R.id.toolbar_layout).setVisibility(View.VISIBLE);
    }

    // ----- loading -----

    private void openSharedImage(Uri stream) {
        // The stream is opened on the main thread, so a URI that cannot be opened becomes a load
        // error at once, before any dialog or thread starts.
        try {
            InputStream input = getContentResolver().openInputStream(stream);
            showProgressDialog(null);
            new Thread(new ShareImageCopyTask(this, this, input)).start();
        } catch (IOException | RuntimeException e) {
            showLoadError(new BeautifyException(AppConfig.ERROR_OPEN_IMAGE, e));
        }
    }

    void reloadImage() {
        // The earlier load is cancelled so that only the newest one is meant to deliver through
        // loadCallback.
        cancelTask(loadTask);
        loadTask = new ImageLoadTask(this, loadCallback).execute(imageUri);
    }

    /**
     * Forgets where the photo came from and what edits it had, so the next resetAdjustments starts
     * from plain defaults.
     */
    void resetEditState() {
        editState = null;
        savedState = null;
        fromCamera = false;
        modified = false;
        imageChanged = false;
    }

    /**
     * A new image starts from the state it was opened with, or from the camera's filter,
     * smoothing and dark corner when it was just taken.
     */
    void resetAdjustments() {
        // A fresh BeautyParams each time, so no edit from the previous image carries over.
        editParams = new BeautyParams();
        if (savedState != null) {
            restoreParams(savedState);
        } else if (fromCamera) {
            // Camera defaults: the stored effect filter (0 if none is stored), smoothing strength
            // 1 when UseSmooth is set, and intensity 50 when UseDarkCorner is set.
            editParams.getFilterParams().setFilterIndex(AppPreferences.getInt(this, "EffectFilter", 0));
            if (AppPreferences.getBoolean(this, "UseSmooth", false)) {
                editParams.getStrengthParams().setStrength(1);
            }
            if (AppPreferences.getBoolean(this, "UseDarkCorner", false)) {
                editParams.getIntensityParams().setIntensity(50);
            }
        }
    }

    void resetPreview() {
        cancelTask(previewTask);
        cancelTask(beautifyTask);
        previewShown = false;
    }

    /**
     * A new preview fragment replaces the old one and a render of the current edits starts. Then
     * one runnable is posted to the preview view for a later main-thread pass, and another is
     * delayed 1000 ms on the handler.
     */
    void onImageLoaded(Uri uri) {
        imageUri = uri;
        NormalPreviewFragment preview = new NormalPreviewFragment();
        preview.setCompareListener(new PreviewCompareListener(this));
        FragmentUtils.replaceFragment(getSupportFragmentManager(), preview,
                NormalPreviewFragment.class.getName(), R.id.preview_layout, false);
        refreshBeauty();
        previewView.post(new UiUpdateRunnable(this));
        handler.postDelayed(new DelayedInitRunnable(this), 1000);
    }

    /**
     * Stops loading and rendering. Without a photo on screen there is nothing to edit, so the
     * editor closes.
     */
    void abortLoad() {
        cancelTask(loadTask);
        cancelTask(previewTask);
        cancelTask(beautifyTask);
        dismissProgressDialog();
        hideBeautifyProgress();
        NormalPreviewFragment preview = getNormalPreviewFragment();
        // Closes only when there is no preview or it holds no bitmap; a photo already on screen
        // stays editable after the error.
        if (preview == null || preview.hasNoBitmap()) {
            closeEditor();
        }
    }

    void updateUi() {
        // Builds a new menu each time, wires up every panel listener, and selects selectedMenuId
        // again so a rebuild keeps the chosen item.
        MenuFragment menu = new MenuFragment();
        menu.setMenuListener(new BeautifyMenuListener(this));
        menu.setColorAdjustListener(new AdjustPanelListener(this));
        menu.setCropRotateListener(new TransformPanelListener(this));
        menu.setEffectFiltersListener(new EffectPanelListener(this));
        menu.setFlareFiltersListener(new FlarePanelListener(this));
        menu.setSeekBarListener(new SmoothSeekBarListener(this));
        menu.setSelectedId(selectedMenuId);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), menu,
                MenuFragment.class.getName(), R.id.menu_layout, false);
        showEditPanel(true);
    }

    void runDelayedInit() {
        // The render timing test starts only while no TestTime preference exists.
        if (!AppPreferences.getPreferences(this).contains("TestTime")) {
            new Thread(new RenderTimeTestRunnable(this)).start();
        }
    }

    void onRenderTestFinished() {
        // Logs 0 ms when TestTime was never stored.
        tracker.log("Render test: " + AppPreferences.getPreferences(this).getLong("TestTime", 0) + "ms");
    }

    void closeEditor() {
        // Starts whichever screen is set as home and finishes, so this editor leaves the back
        // stack.
        Class<?> home = AppPreferences.isCameraAsHome(this) ? CameraActivity.class : EntryActivity.class;
        startActivity(new Intent(this, home));
        finish();
    }

    // ----- preview -----

    void refreshBeauty() {
        // Without a photo or during a load this does nothing. Otherwise the running render is
        // cancelled and a new one starts, so rapid seek-bar moves leave only the latest render
        // running.
        if (imageUri == null || loading) {
            return;
        }
        cancelTask(beautifyTask);
        previewDirty = false;
        beautifyTask = new PreviewTask(this, beautifyCallback).execute(editParams);
    }

    void refreshPreview() {
        previewView.post(new BeautyRefreshRunnable(this));
    }

    void showOriginal() {
        // Starts OriginPreviewTask in place of any running compare render; it is skipped during a
        // load.
        if (loading) {
            return;
        }
        cancelTask(previewTask);
        previewTask = new OriginPreviewTask(this, previewCallback).execute(editParams);
    }

    void showEdited() {
        cancelTask(previewTask);
        // If the edited render is cached and still valid, a read-only copy goes to the screen and
        // the cache keeps its own bitmap; otherwise the edits are rendered again.
        if (previewShown) {
            Bitmap edited = previewCache.get(KEY_EDITED);
            if (BitmapUtil.isBitmapValid(edited)) {
                previewView.post(new BitmapApplyRunnable(this, edited.copy(edited.getConfig(), false)));
            } else {
                refreshBeauty();
            }
        }
    }

    void applyBitmap(Bitmap bitmap) {
        NormalPreviewFragment preview = getNormalPreviewFragment();
        // With no preview fragment to take it, the bitmap is recycled straight away so it is not
        // left unused in memory.
        if (preview == null) {
            BitmapUtil.recycleBitmap(bitmap);
        } else {
            preview.setBitmap(bitmap);
            previewShown = false;
        }
    }

    NormalPreviewFragment getNormalPreviewFragment() {
        return (NormalPreviewFragment) findFragment(NormalPreviewFragment.class);
    }

    CropPreviewFragment getCropView() {
        return (CropPreviewFragment) findFragment(CropPreviewFragment.class);
    }

    CropFragment getCropFragment() {
        return (CropFragment) findFragment(CropFragment.class);
    }

    MenuFragment getMenuFragment() {
        return (MenuFragment) findFragment(MenuFragment.class);
    }

    /**
     * Each fragment is looked up by its class name, the same tag it is added under.
     */
    private Fragment findFragment(Class<? extends Fragment> type) {
        return FragmentUtils.findFragmentByTag(getSupportFragmentManager(), type.getName());
    }

    // ----- panels -----

    void showEditPanel(boolean show) {
        findViewById(R.id.menu_layout).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void hidePanels() {
        // Removes every panel, the menu included, and brings the toolbar back. adjustSeekBar is
        // cleared so nothing writes to a removed fragment.
        FragmentManager manager = getSupportFragmentManager();
        FragmentUtils.removeFragmentByTag(manager, SeekBarFragment.class.getName());
        FragmentUtils.removeFragmentByTag(manager, CropFragment.class.getName());
        FragmentUtils.removeFragmentByTag(manager, CropPreviewFragment.class.getName());
        FragmentUtils.removeFragmentByTag(manager, MenuFragment.class.getName());
        adjustSeekBar = null;
        restoreToolbar();
    }

    void showBeautifyPanel() {
        MenuFragment menu = getMenuFragment();
        BeautifyFragment panel = menu == null ? null : menu.getBeautifyFragment();
        if (panel != null) {
            // Smoothing strength tops out at 5 on this seek bar.
            panel.setSeekBarMax(5);
            panel.setSeekBarCurrent(editParams.getStrengthParams().getStrength());
        }
    }

    void showFilterPanel() {
        // Thumbnails are preloaded on a background thread; nothing happens before a photo is set.
        if (imageUri != null) {
            new Thread(new EffectThumbnailPreloadTask(this)).start();
        }
    }

    void showFlarePanel() {
        if (imageUri != null) {
            new Thread(new FlareThumbnailPreloadTask(this)).start();
        }
    }

    /**
     * Opens the seek-bar panel over the menu for a colour adjustment; the caller sets its title,
     * range and value.
     */
    void showAdjustSeekBar() {
        // A new panel each time, placed in the panel area, with the menu hidden until
        // closeAdjustSeekBar shows it again.
        adjustSeekBar = new SeekBarFragment();
        adjustSeekBar.setSeekBarListener(new EffectSeekBarListener(this));
        adjustSeekBar.setSeekBarTextFormatter(new BeautyValueFormatter(this));
        adjustSeekBar.setActionListener(new AdjustSeekBarActionListener(this));
        FragmentUtils.replaceFragment(getSupportFragmentManager(), adjustSeekBar,
                SeekBarFragment.class.getName(), R.id.panel_layout, false);
        showEditPanel(false);
    }

    /** Seek-bar panel submitted: the value shown is kept. */
    void onAdjustApplied() {
        // The value already in editParams stays as it is; only the modified flag and the panels
        // change.
        modified = true;
        closeAdjustSeekBar();
    }

    /** Colour adjustment cancelled: back to the value it had when the panel opened. */
    void onAdjustCancelled() {
        // Each case restores the stored default of the value being edited. Example: with
        // adjustMode 2, contrast returns to getDefaultContrast() and the preview renders again.
        // Mode 1 has its own cancel, so here it falls to default. modified is left untouched.
        switch (adjustMode) {
            case 0:
                editParams.getLevelParams().setValue(editParams.getLevelParams().getDefaultValue());
                break;
            case 2:
                editParams.getColorParams().setContrast(editParams.getColorParams().getDefaultContrast());
                break;
            case 3:
                editParams.getColorParams().setSaturation(editParams.getColorParams().getDefaultSaturation());
                break;
            case 4:
                editParams.getIntensityParams().setIntensity(editParams.getIntensityParams().getDefaultIntensity());
                break;
            default:
                break;
        }
        closeAdjustSeekBar();
        refreshBeauty();
    }

    /** Filter strength cancelled: back to the strength it had when the panel opened. */
    void onFilterStrengthCancelled() {
        // showFilterStrength stored the current strength as the default when it opened, so this
        // restores exactly that value.
        FilterParams params = editParams.getFilterParams();
        params.setStrength(params.getDefaultStrength());
        closeAdjustSeekBar();
        refreshBeauty();
    }

    private void closeAdjustSeekBar() {
        FragmentUtils.removeFragmentByTag(getSupportFragmentManager(), SeekBarFragment.class.getName());
        adjustSeekBar = null;
        showEditPanel(true);
    }

    /** A value of the open seek-bar panel, for the adjustment adjustMode names. */
    void applyBeautifyProgress(int progress) {
        // Example: with adjustMode 3 and progress 40, saturation becomes 40 and the preview
        // renders again. Any mode outside 0 to 4 returns without rendering.
        switch (adjustMode) {
            case 0:
                editParams.getLevelParams().setValue(progress);
                break;
            case 1:
                editParams.getFilterParams().setStrength(progress);
                break;
            case 2:
                editParams.getColorParams().setContrast(progress);
                break;
            case 3:
                editParams.getColorParams().setSaturation(progress);
                break;
            case 4:
                editParams.getIntensityParams().setIntensity(progress);
                break;
            default:
                return;
        }
        refreshBeauty();
    }

    void applySmoothProgress(int progress) {
        // Sets the smoothing strength and renders again; it does not set modified.
        editParams.getStrengthParams().setStrength(progress);
        refreshBeauty();
    }

    void onEffectFilterSelected(int position) {
        FilterParams params = editParams.getFilterParams();
        // A newly picked filter starts at strength 10, the top of the strength panel's range.
        params.setFilterIndex(position);
        params.setStrength(10);
        modified = true;
        refreshBeauty();
    }

    /**
     * Tapping the selected effect filter again opens its strength, 0 to 10, in the seek-bar
     * panel.
     */
    void showFilterStrength() {
        FilterParams params = editParams.getFilterParams();
        showAdjustSeekBar();
        // showAdjustSeekBar installed the colour panel's formatter and action listener; both are
        // replaced here with a plain number formatter and the cancel that is specific to strength.
        adjustSeekBar.setSeekBarTextFormatter(new NumberFormatter(this));
        adjustSeekBar.setActionListener(new FilterStrengthActionListener(this));
        adjustSeekBar.setTitle(getString(R.string.filter));
        adjustSeekBar.setMax(10);
        adjustSeekBar.setCurrent(params.getStrength());
        // Storing the current strength as the default is what lets onFilterStrengthCancelled bring
        // it back.
        params.setDefaultStrength(params.getStrength());
        adjustMode = 1;
    }

    void onFlareFilterSelected(int position) {
        // A newly picked flare starts unrotated.
        editParams.getFlareParams().setIndex(position);
        editParams.getFlareParams().setRotation(0);
        modified = true;
        refreshBeauty();
    }

    // ----- crop and rotation -----

    void startCrop() {
        // Not allowed during a load or a save.
        if (isProcessing()) {
            return;
        }
        // A copy, so it keeps the rectangle as it was when crop opened.
        cropBefore = new RectF(editParams.getCropParams().getCropRect());
        cropPosition = 0;
        cropLandscape = false;
        CropFragment panel = new CropFragment();
        panel.setListener(new CropListener(this));
        panel.setRatioListener(new CropRatioListener(this));
        FragmentManager manager = getSupportFragmentManager();
        FragmentUtils.replaceFragment(manager, new CropPreviewFragment(),
                CropPreviewFragment.class.getName(), R.id.crop_layout, false);
        FragmentUtils.replaceFragment(manager, panel, CropFragment.class.getName(), R.id.panel_layout, false);
        // Runs the queued fragment transactions now so the panel's views exist before
        // setupRecyclerView uses them.
        manager.executePendingTransactions();
        panel.setupRecyclerView();
        showEditPanel(false);
        // Crop takes over the screen: the menu and toolbar are hidden, and restoreToolbar brings
        // the toolbar back.
        findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
        handler.sendEmptyMessage(100);
        new Thread(new BitmapLoadRunnable(this)).start();
    }

    /** A crop ratio was picked in the crop panel. */
    void onCropRatioSelected(int position, boolean landscape) {
        cropPosition = position;
        cropLandscape = landscape;
        applyCropRatio();
    }

    /** The picked crop ratio was tapped again: it turns between portrait and landscape. */
    void toggleCropOrientation() {
        cropLandscape = !cropLandscape;
        applyCropRatio();
    }

    private void applyCropRatio() {
        CropPreviewFragment cropView = getCropView();
        if (cropView != null) {
            // Example: position 3 is {3, 4}; portrait passes 3, 4 and landscape passes 4, 3.
            // Position 0 passes 0, 0 in either orientation.
            int[] ratio = CROP_RATIOS[cropPosition];
            cropView.applyCropRatio(ratio[cropLandscape ? 1 : 0], ratio[cropLandscape ? 0 : 1]);
        }
    }

    void hideCropView() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentUtils.removeFragmentByTag(manager, CropPreviewFragment.class.getName());
        FragmentUtils.removeFragmentByTag(manager, CropFragment.class.getName());
        // Only a rectangle that differs from the one at startCrop counts as an edit and renders
        // again; RectF.equals compares all four edges. Without a snapshot nothing is marked.
        if (cropBefore != null && !cropBefore.equals(editParams.getCropParams().getCropRect())) {
            modified = true;
            refreshBeauty();
        }
    }

    void rotateRight() {
        StateParams state = editParams.getStateParams();
        // Steps of 90 degrees that wrap at 360: 270 + 90 gives 0.
        state.setRotation((state.getRotation() + 90) % 360);
        modified = true;
        refreshBeauty();
    }

    /**
     * Mirrors what is shown left to right. The mirroring applies before the rotation, so on a
     * photo turned sideways it is the top-to-bottom flip.
     */
    void flipHorizontal() {
        StateParams state = editParams.getStateParams();
        // At 0 or 180 degrees the mirror flag flips left to right on screen. At 90 or 270 the
        // flipped flag does it instead, because applyTransform scales before it rotates.
        if (state.getRotation() % 180 == 0) {
            state.setMirrored(!state.isMirrored());
        } else {
            state.setFlipped(!state.isFlipped());
        }
        modified = true;
        refreshBeauty();
    }

    // ----- saving -----

    private void startSave(int target) {
        // Ignored during a load or save, or without a photo. Disabling the controls first makes a
        // second tap return here.
        if (isProcessing() || imageUri == null) {
            return;
        }
        saveTarget = target;
        setControlsEnabled(false);
        handler.sendEmptyMessage(106);
        new SaveImageTask(this, new SaveImageCallback(this)).execute();
    }

    void onImageSaved(Uri uri) {
        // A null result goes down the same error path as a save that throws.
        if (uri == null) {
            onSaveFailed(new BeautifyException(500));
            return;
        }
        dismissProgressDialog();
        setControlsEnabled(true);
        // The share goes out through the Messenger reply activity's shared instance, not through
        // this activity.
        if (saveTarget == SAVE_SEND) {
            ShareUtil.shareImage(MessengerReplyActivity.instance, uri, "image/jpeg");
        } else if (saveTarget == SAVE_EDIT) {
            Intent intent = new Intent(this, ImageEditActivity.class);
            intent.setData(uri);
            Bundle extras = buildState();
            // For the sticker editor, its earlier state is copied and this editor's state is
            // nested under BeautyInstance, the layout onCreate unpacks on the way back.
            if (editState != null) {
                Bundle state = extras;
                extras = new Bundle(editState);
                extras.putBundle("BeautyInstance", state);
            }
            intent.putExtras(extras);
            startActivity(intent);
        } else {
            // For the result page, the media scanner is told about the new file, and the edit
            // state travels with the intent, in the form onCreate reads under
            // ACTION_BACK_FROM_RESULT.
            MatrixParser.notifyMediaScanner(this, uri);
            startActivity(new Intent(ACTION_RESULT, uri, this, ResultPageActivity.class)
                    .putExtras(buildState()));
        }
        // Each successful save ends the editor.
        finish();
    }

    void onSaveFailed(BeautifyException e) {
        errorHandler.handleError(e.getCode(), new SaveErrorCallback(this));
    }

    /** Off while a save runs, so that the toolbar and menu start nothing else. */
    void setControlsEnabled(boolean enabled) {
        saving = !enabled;
    }

    public Uri getSourceUri() {
        return imageUri;
    }

    /**
     * Sample sizes to decode the source with, smallest first: the first one keeps the image at
     * least the preview size (or at most MAX_SAVE_SIDE for a save), the rest halve it.
     */
    public Iterable<Integer> getSampleSizes(Uri uri, boolean preview) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapUtil.decodeBitmapFromUri(this, uri, options);
        // Example for a save of a 4000×3000 photo: 4096/4000 is about 1.02, capped to 1, so the
        // bounds stay 4000×3000. For a preview on a 1080-pixel-wide screen with a preview height
        // of 1400, the scale is min(0.27, 0.47) = 0.27 and the bounds are 1080×810.
        float scale = preview
                ? Math.min(getPreviewWidth() / (float) options.outWidth, getPreviewHeight() / (float) options.outHeight)
                : MAX_SAVE_SIDE / (float) Math.max(options.outWidth, options.outHeight);
        scale = Math.min(1f, scale);
        int first = BitmapUtil.calculateSampleSizeByBounds(options, options.outWidth * scale, options.outHeight * scale);
        List<Integer> sizes = new ArrayList<Integer>();
        // Four sizes, each twice the one before: first, 2×, 4× and 8× first.
        for (int size = first; size <= first * 8; size *= 2) {
            sizes.add(size);
        }
        return sizes;
    }

    /** The source decoded at the given sample size and turned upright by its EXIF orientation. */
    public Bitmap loadBitmap(int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes from one stream, then opens the URI again for EXIF, because decoding has used up
        // the first stream. Returns null if the open or decode fails.
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        int degrees = readOrientation();
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotation makes a new bitmap, and replace recycles the unrotated one.
        return replace(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    private int readOrientation() {
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            // Any failure to read EXIF counts as 0 degrees, which leaves the bitmap as it was
            // decoded.
            return BitmapOrientation.getDegrees(new ExifInterface(in));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** The source at preview size, upright; the next smaller size after running out of memory. */
    Bitmap loadSourceBitmap(boolean preview) {
        if (imageUri == null) {
            return null;
        }
        // Tries the sizes from finest to coarsest and moves on only after an OutOfMemoryError. A
        // null from loadBitmap is returned at once without trying the next size.
        for (int size : getSampleSizes(imageUri, preview)) {
            try {
                return loadBitmap(size);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return null;
    }

    /** The cropped and scaled preview that the last render left in the cache, if any. */
    Bitmap getCachedPreview() {
        File file = getPreviewFile();
        // scaleToPreview writes this file; without it the caller decodes the source instead.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(file))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public Bitmap loadOriginBitmap() {
        Bitmap cached = getCachedPreview();
        // Prefers the cached preview over decoding the source again.
        return cached != null ? cached : loadSourceBitmap(true);
    }

    /** A small copy of the photo as edited in size and shape, for the filter thumbnails. */
    Bitmap buildPreviewBitmap() {
        Bitmap bitmap = getCachedPreview();
        if (bitmap == null) {
            bitmap = loadSourceBitmap(true);
            // The cached file is already cropped, so the crop applies only to a freshly decoded
            // source.
            if (bitmap != null && editParams.getCropParams().hasCrop()) {
                bitmap = cropBitmap(bitmap);
            }
        }
        if (bitmap == null) {
            return null;
        }
        // Shrunk with scaleToMinSide to 69 dp before the transform, so the transform works on the
        // small copy.
        bitmap = replace(bitmap, BitmapUtil.scaleToMinSide(bitmap, DisplayUtils.dpToPx(this, 69)));
        // Rotation and mirroring are never in the cached file, so they apply here in both cases.
        return editParams.getStateParams().isActive() ? applyTransform(bitmap) : bitmap;
    }

    public Bitmap cropBitmap(Bitmap bitmap) {
        // The crop rectangle is in fractions of the image. Example: 0.1, 0.2, 0.6, 0.9 on a
        // 1000×500 bitmap gives left 100, top 100, right 600, bottom 450, a 500×350 cut. Edges are
        // clamped to the bitmap and each side is at least 1 pixel.
        RectF rect = editParams.getCropParams().getCropRect();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = Math.max(0, Math.round(rect.left * width));
        int top = Math.max(0, Math.round(rect.top * height));
        int right = Math.min(width, Math.round(rect.right * width));
        int bottom = Math.min(height, Math.round(rect.bottom * height));
        return replace(bitmap, Bitmap.createBitmap(bitmap, left, top,
                Math.max(1, right - left), Math.max(1, bottom - top)));
    }

    /** Scales to fit the preview area and keeps the result in the cache for later loads. */
    public Bitmap scaleToPreview(Bitmap bitmap) {
        // Written at JPEG quality 95; after a failed write the partial file is deleted so
        // getCachedPreview will not read it.
        Bitmap scaled = replace(bitmap, BitmapUtil.scaleToFit(bitmap, getPreviewWidth(), getPreviewHeight()));
        try (OutputStream out = new FileOutputStream(getPreviewFile())) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // This also runs when opening the file fails, which deletes any older cached preview.
            getPreviewFile().delete();
        }
        return scaled;
    }

    /** Mirrors, then rotates, as StateParams holds them (CropListener maps back the same way). */
    public Bitmap applyTransform(Bitmap bitmap) {
        StateParams state = editParams.getStateParams();
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors and on y flips. createBitmap places the transformed bounds
        // back at the origin, so no translation is needed.
        matrix.postScale(state.isMirrored() ? -1 : 1, state.isFlipped() ? -1 : 1);
        matrix.postRotate(state.getRotation());
        return replace(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public void deleteCacheFiles() {
        // Deletes the whole image cache folder, the cached preview included.
        FileUtils.delete(FileUtils.getImageCacheDir(this));
    }

    /**
     * Renders every edit onto the source bitmap, which it takes over: crop, the preview size when
     * preview is set, rotation, then smoothing, vignette, brightness and the effect filter at its
     * strength, the flare texture, contrast and saturation.
     */
    public Bitmap beautifyBitmap(Bitmap bitmap, boolean preview, AsyncTask<?, ?, ?> task) throws BeautifyException {
        // Crop comes before preview scaling so the cached preview is the cropped image; the
        // transform comes after, so the cache holds it untransformed.
        if (editParams.getCropParams().hasCrop()) {
            bitmap = cropBitmap(bitmap);
        }
        if (preview) {
            bitmap = scaleToPreview(bitmap);
        }
        if (editParams.getStateParams().isActive()) {
            bitmap = applyTransform(bitmap);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        try {
            // One render combines the intensity scale, the smoothing strength and the level scale.
            bitmap = render(bitmap, filterFactory.buildFilter(width, height,
                    editParams.getIntensityParams().getIntensityScale(),
                    editParams.getStrengthParams().getStrength(),
                    editParams.getLevelParams().getValueScale()));
            FilterParams filter = editParams.getFilterParams();
            // Once the task is cancelled, the filter and flare steps are skipped; the base render
            // and colour adjustment still run.
            if (filter.isActive() && !task.isCancelled()) {
                // The filtered result is drawn over an unfiltered copy at opacity 1 − inverse
                // strength, so an inverse strength of 0.3 draws the filter at 70%.
                Bitmap base = bitmap.copy(bitmap.getConfig(), true);
                bitmap = render(bitmap, filterFactory.createFilter((byte) filter.getFilterIndex(), Math.min(width, height)));
                bitmap = mix(base, bitmap, 1f - filter.getInverseStrength());
            }
            FlareParams flare = editParams.getFlareParams();
            GPUImageFilter flareFilter = flare.isActive() ? createFlareFilter(flare, width, height) : null;
            if (flareFilter != null && !task.isCancelled()) {
                bitmap = render(bitmap, flareFilter);
            }
        } catch (RenderException e) {
            BitmapUtil.recycleBitmap(bitmap);
            throw new BeautifyException(302, e);
        }
        bitmap = adjustColors(bitmap);
        if (preview) {
            // A preview render also puts a read-only copy in previewCache for showEdited; the
            // caller gets the original.
            previewCache.put(KEY_EDITED, bitmap.copy(bitmap.getConfig(), false));
        }
        return bitmap;
    }

    private Bitmap render(Bitmap bitmap, GPUImageFilter filter) throws RenderException {
        return replace(bitmap, FilterProcessor.applyFilter(this, bitmap, filter, false));
    }

    // The flare texture, turned by the flare's rotation and stretched over the photo; null when
    // the texture cannot be read.
    private GPUImageFilter createFlareFilter(FlareParams flare, int width, int height) {
        // Returns null when the texture resource cannot be decoded, and the flare step is then
        // skipped.
        Bitmap texture = BitmapUtil.decodeResourceSafely(getResources(),
                TextureThumbAdapter.getTextureRes(this, flare.getIndex()));
        if (texture == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(flare.getRotation());
        // Each intermediate texture is recycled through replace: it is rotated first, then
        // stretched to exactly width×height, whatever its aspect.
        texture = replace(texture, Bitmap.createBitmap(texture, 0, 0, texture.getWidth(), texture.getHeight(), matrix, true));
        BitmapFilter filter = new BitmapFilter();
        filter.setBitmap(replace(texture, Bitmap.createScaledBitmap(texture, width, height, true)));
        return filter;
    }

    // The top bitmap drawn over the base at the given opacity; both are taken over.
    private Bitmap mix(Bitmap base, Bitmap top, float opacity) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Opacity times 255, rounded: 0.7 gives 179.
        paint.setAlpha(Math.round(255 * opacity));
        // Draws straight onto base, which must be mutable; the copy(…, true) in beautifyBitmap
        // provides that.
        new Canvas(base).drawBitmap(top, 0, 0, paint);
        top.recycle();
        return base;
    }

    private Bitmap adjustColors(Bitmap bitmap) {
        ColorParams color = editParams.getColorParams();
        if (!color.isAdjusted()) {
            return bitmap;
        }
        float contrast = color.getContrastScale();
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(color.getSaturationScale());
        // Saturation is set first and contrast is concatenated after it, so contrast acts on the
        // desaturated colours. Contrast scales each channel about 128: out = c·in + 128(1 − c).
        // With c = 1.2 the shift is −25.6, so 128 stays 128 and 200 becomes 214.4. Alpha passes
        // through unchanged.
        float shift = 128f * (1f - contrast);
        matrix.postConcat(new ColorMatrix(new float[] {
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0}));
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Drawn into a new ARGB_8888 bitmap; replace recycles the input.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return replace(bitmap, out);
    }

    /** Writes the edited photo as a JPEG: into the app's folder, or for the sticker editor a temporary one. */
    public Uri saveBitmap(Bitmap bitmap) throws BeautifyException {
        File dir = saveTarget == SAVE_EDIT ? FileUtils.getTempDir(this) : FileUtils.getSaveDirectory(this);
        String name = "BC" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // A failed write is reported with one code when external storage is mounted and
            // another when it is not.
            throw new BeautifyException(FileUtils.isSdCardMounted() ? 101 : 100, e);
        }
        // EXIF is copied only for a file: source, because copyExifAttributes takes file paths.
        if ("file".equals(imageUri.getScheme())) {
            BitmapUtil.copyExifAttributes(imageUri.getPath(), file.getPath());
        }
        return Uri.fromFile(file);
    }

    // ----- state -----

    /** The photo and its edits, as the sticker editor and the result page hand them back. */
    private Bundle buildState() {
        Bundle state = new Bundle();
        state.putParcelable("FilePath", imageUri);
        StateParams orientation = editParams.getStateParams();
        // Twelve ints in a fixed order that restoreParams reads back by position. Adding a value
        // means changing both methods and the length check.
        state.putIntArray(KEY_PARAMS, new int[] {
                editParams.getStrengthParams().getStrength(),
                editParams.getFilterParams().getFilterIndex(),
                editParams.getFilterParams().getStrength(),
                editParams.getFlareParams().getIndex(),
                editParams.getFlareParams().getRotation(),
                editParams.getLevelParams().getValue(),
                editParams.getColorParams().getContrast(),
                editParams.getColorParams().getSaturation(),
                editParams.getIntensityParams().getIntensity(),
                orientation.getRotation(),
                orientation.isMirrored() ? 1 : 0,
                orientation.isFlipped() ? 1 : 0});
        state.putParcelable(KEY_CROP, editParams.getCropParams());
        return state;
    }

    private void restoreParams(Bundle state) {
        int[] values = state.getIntArray(KEY_PARAMS);
        // An array of any other length is ignored whole and the defaults stay; the crop is
        // restored separately either way.
        if (values != null && values.length == 12) {
            editParams.getStrengthParams().setStrength(values[0]);
            editParams.getFilterParams().setFilterIndex(values[1]);
            editParams.getFilterParams().setStrength(values[2]);
            editParams.getFlareParams().setIndex(values[3]);
            editParams.getFlareParams().setRotation(values[4]);
            editParams.getLevelParams().setValue(values[5]);
            editParams.getColorParams().setContrast(values[6]);
            editParams.getColorParams().setSaturation(values[7]);
            editParams.getIntensityParams().setIntensity(values[8]);
            editParams.getStateParams().setRotation(values[9]);
            editParams.getStateParams().setMirrored(values[10] == 1);
            editParams.getStateParams().setFlipped(values[11] == 1);
        }
        CropProperties crop = state.getParcelable(KEY_CROP);
        if (crop != null) {
            // Width, height and rectangle are copied into the existing crop params rather than
            // replacing the object.
            editParams.getCropParams().setWidth(crop.getWidth());
            editParams.getCropParams().setHeight(crop.getHeight());
            editParams.getCropParams().setCropRect(crop.getCropRect());
        }
    }

    // ----- progress and errors -----

    boolean isBusy() {
        // True while any showProgress call is still open.
        return runningTasks > 0;
    }

    boolean isProcessing() {
        return loading || saving;
    }

    /** A task is running. */
    public void showProgress() {
        // Each task start adds one, so overlapping tasks keep the view up until the last one ends.
        runningTasks++;
        taskProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // Never drops below zero, so an extra hide call does no harm.
        runningTasks = Math.max(0, runningTasks - 1);
        if (runningTasks == 0) {
            taskProgress.setVisibility(View.GONE);
        }
    }

    void showProgressDialog(String message) {
        // One progress dialog is created on first use and reused; the user cannot cancel it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    void showBeautifyProgress() {
        if (beautifyProgress == null) {
            beautifyProgress = new ProgressIndicatorDialog(this);
            beautifyProgress.setCancelable(false);
        }
        beautifyProgress.show();
    }

    void hideBeautifyProgress() {
        if (beautifyProgress != null && beautifyProgress.isShowing()) {
            beautifyProgress.dismiss();
        }
    }

    void dismissDialog() {
        dismissProgressDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    void clearDialog() {
        dialog = null;
    }

    void showLoadError(BeautifyException e) {
        errorHandler.handleError(e.getCode(), new LoadErrorCallback(this));
    }

    void showPreviewError(BeautifyException e) {
        errorHandler.handleError(e.getCode(), new PreviewErrorCallback(this));
    }

    void showBeautifyError(BeautifyException e) {
        errorHandler.handleError(e.getCode(), new BeautifyErrorCallback(this));
    }

    // ----- helpers -----

    private File getPreviewFile() {
        // A fixed file named preview in the image cache folder, shared by scaleToPreview and
        // getCachedPreview; deleteCacheFiles removes it.
        return new File(FileUtils.getImageCacheDir(this), "preview");
    }

    private int getPreviewWidth() {
        return DisplayUtils.getScreenWidth(this);
    }

    private int getPreviewHeight() {
        // The screen height less 167 dp.
        return DisplayUtils.getScreenHeight(this) - DisplayUtils.dpToPx(this, 167f);
    }

    private static void cancelTask(AsyncTask<?, ?, ?> task) {
        if (task != null) {
            // cancel(true) also interrupts the worker thread, but a task stops early only where
            // its code checks isCancelled, as beautifyBitmap does.
            task.cancel(true);
        }
    }

    // The new bitmap in place of the old one, which is recycled unless it is the same.
    private static Bitmap replace(Bitmap old, Bitmap result) {
        // An operation may return its input unchanged; recycling it then would destroy the result.
        if (result != old) {
            BitmapUtil.recycleBitmap(old);
        }
        return result;
    }
}
