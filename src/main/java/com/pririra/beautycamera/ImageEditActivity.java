/*
 * Runs the photo edit screen. It lays one image out in a preview, lets the user place emoji and
 * text overlays, choose an original, blurred or colored background, zoom, rotate and flip, and
 * then renders the result into a JPEG. The ItemHolder singleton holds the image item, the overlays
 * and the current selection, and the activity and TextLayerView both read and change it. Each tool
 * sets the int field mode and calls saveMatrixState when it opens. cancelEdit then rolls back
 * through restoreMatrixState, applyEdit keeps the result, and both set mode back to -1. Loading
 * runs on a MatrixLoadThread that ends in onImageLoaded; saving starts an ImageSaveThread, and
 * handleSaveResult acts on the result codes produced by saveWithFallbackSizes.
 */
package com.pririra.beautycamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.pririra.beautycamera.dialog.ErrorHandler;
import com.pririra.beautycamera.dialog.ProgressDialog;
import com.pririra.beautycamera.fragments.BackgroundColorFragment;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.fragments.BlurBackgroundFragment;
import com.pririra.beautycamera.fragments.ButtonFragment;
import com.pririra.beautycamera.fragments.ButtonSelectionListener;
import com.pririra.beautycamera.fragments.EmojiFragment;
import com.pririra.beautycamera.fragments.FloatValueListener;
import com.pririra.beautycamera.fragments.FragmentUtils;
import com.pririra.beautycamera.fragments.IntChangeListener;
import com.pririra.beautycamera.fragments.IntSelectionListener;
import com.pririra.beautycamera.fragments.IntValueListener;
import com.pririra.beautycamera.fragments.OverlayListener;
import com.pririra.beautycamera.fragments.PositionFragment;
import com.pririra.beautycamera.fragments.EmojiPickListener;
import com.pririra.beautycamera.fragments.TextFragment;
import com.pririra.beautycamera.fragments.ToolbarFragment;
import com.pririra.beautycamera.fragments.ToolbarHost;
import com.pririra.beautycamera.image.BitmapUtil;
import com.pririra.beautycamera.image.MatrixParser;
import com.pririra.beautycamera.image.PreviewSizeUtil;
import com.pririra.beautycamera.image.ShareUtil;
import com.pririra.beautycamera.overlay.BaseItem;
import com.pririra.beautycamera.overlay.EmojiItem;
import com.pririra.beautycamera.overlay.ImageItem;
import com.pririra.beautycamera.overlay.ItemHolder;
import com.pririra.beautycamera.overlay.ItemViewActionListener;
import com.pririra.beautycamera.overlay.TextLayerView;
import com.pririra.beautycamera.overlay.TextOverlay;
import com.pririra.beautycamera.settings.AppConfig;
import com.pririra.beautycamera.settings.AppPreferences;
import com.pririra.beautycamera.ui.ValueChangeListener;
import com.dralavia.rate.DebugLog;
import com.dralavia.rate.EventLogger;
import com.dralavia.rate.FileUtils;
import com.dralavia.rate.ToastUtils;
import com.dralavia.rate.UriUtil;
import com.dralavia.rate.analytics.AnalyticsHelper;
import com.dralavia.rate.analytics.GaPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageEditActivity extends AbstractEditActivity implements ItemViewActionListener,
        EmojiPickListener, FloatValueListener, ButtonSelectionListener, ToolbarHost,
        IntSelectionListener, OverlayListener, ValueChangeListener, IntValueListener, IntChangeListener {
    /**
     * Image being edited. It is read from the intent data, or from the "orgFilePath" extra on the
     * return path, and is also compared with the held ImageItem's uri to detect a newly
     * handed-over file.
     */
    private Uri imageUri;
    /**
     * Extra rotation in degrees, added to the item's own rotation wherever the layout, flips or
     * output size depend on the total number of quarter turns.
     */
    private int rotationDegree = 0;
    /**
     * Requested flips in screen terms; applyFlip swaps them when the total rotation is an odd
     * number of quarter turns.
     */
    private boolean flipVertical = false;
    private boolean flipHorizontal = false;
    /**
     * Absolute path of the JPEG written by the last save; null until generateSavePath runs or a
     * restored bundle supplies it, and saveImage treats null as needing a new write.
     */
    private String savedImagePath;
    private String filteredImagePath;
    /**
     * Extras of the launch intent, or the saved instance state on a plain launch; null marks the
     * first load of a fresh session.
     */
    Bundle launchExtras;
    ImageItem imageItem;
    /**
     * Bundle from the beautify step; saveBitmap reads its "FilePath" uri to copy EXIF data into
     * the saved file.
     */
    private Bundle beautyInstanceBundle;
    private boolean mustReloadImage = false;
    /**
     * Set while a save has pulled the preview off screen, so that initItemView does not rebuild
     * the preview meanwhile; cleared again only when a save fails.
     */
    private boolean dontLoadImage = false;
    /**
     * Set by any zoom change in onValue(float) and read only to report the zoom feature when
     * saving.
     */
    private boolean isZoomed = false;
    /**
     * True only when onCreate found no launch extras or saved state; it decides which analytics
     * event the first load reports.
     */
    private boolean isFirstLoad = false;
    /**
     * Snapshot of the image matrix taken by saveMatrixState, which restoreMatrixState turns back
     * into a Matrix when a tool is cancelled.
     */
    private float[] matrixValues = new float[9];
    /**
     * Holds the inline thumbnail result for a capture request that gave no output uri; built in
     * saveBitmap and passed to setResult on success.
     */
    private Intent resultIntent;
    /**
     * Created lazily by showProgressDialog and not cancelable, so the user cannot dismiss it while
     * a load or save is running.
     */
    private ProgressDialog progressDialog;
    private ErrorHandler saveErrorHandler;
    /** The text being edited was created for this edit. */
    boolean textNew;
    /** An emoji or text panel is open over the preview. */
    boolean panelVisible;

    /** Tag of the position or blur panel above the buttons. */
    private static final String PANEL_TAG = "BackgroundPanel";

    /**
     * Fallback long sides for saving, tried in this descending order after the full size whenever
     * rendering runs out of memory; only sizes smaller than the image's own side are used.
     */
    public static final int[] previewSizes = {1920, 1660, 1024, 960, 720, 640, 480, 320};

    DebugLog logger = new DebugLog(this);

    @Override
    protected void onStart() {
        // The screen view is reported on every start, so returning from another app also counts.
        super.onStart();
        AnalyticsHelper.trackScreen(this, "ImageEdit");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ImageEditActivity", "on resume");
        // Before initItemView has built the preview there is nothing to refresh, and the image
        // load is left to initItemView.
        if (textLayerView == null)
            return;

        // The bitmap can be recycled while the activity is in the background (saveImage and
        // onDestroy recycle it), so an invalid bitmap is reloaded with its existing matrix instead
        // of just redrawn.
        if (BitmapUtil.isBitmapValid(imageItem.getBitmap()))
            textLayerView.invalidate();
        else
            loadImageItem(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("ImageEditActivity", "on pause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("ImageEditActivity", "on Destroy");
        // Recycles the image bitmap and drops the preview; the emoji cache is static and is
        // released even when no image was ever loaded.
        if (imageItem != null) {
            imageItem.recycle();
            textLayerView = null;
        }
        EmojiItem.releaseCache();
        System.gc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ImageEditActivity", "on create");
        setContentView(R.layout.activity_edit);

        // A layout failure flagged by the superclass skips all setup, so none of the fields below
        // are initialised in that case.
        if (layoutFailed)
            return;

        handler = new ImageEditHandler(this);
        previewLayout = findViewById(R.id.preview_layout);
        saveErrorHandler = new ErrorHandler(this);
        // Return path from the result page: the original uri travels in "orgFilePath" and the rest
        // of the edit state comes from the same extras.
        if ("com.pririra.beautycamera.backfromresult".equals(this.getIntent().getAction())) {
            launchExtras = getIntent().getExtras();

            if (launchExtras != null) {
                imageUri = launchExtras.getParcelable("orgFilePath");
                restoreStateFromBundle(launchExtras);
            }
        } else {
            imageUri = getIntent().getData();
            launchExtras = getIntent().getExtras();
            // Extras that contain "BeautyInstance", the key saveStateToBundle writes, are treated
            // as earlier edit state. Otherwise the whole extras bundle is kept as the beautify
            // bundle, and launchExtras falls back to the saved instance state, which is null on a
            // fresh start.
            if (launchExtras.containsKey("BeautyInstance")) {
                restoreStateFromBundle(launchExtras);
            } else {
                launchExtras = savedInstanceState;
                beautyInstanceBundle = getIntent().getExtras();
            }
        }

        isFirstLoad = (launchExtras == null);
        // A fresh session drops every overlay and image item left in the singleton by an earlier
        // edit, so nothing from the last photo reappears on this one.
        if (isFirstLoad) {
            ItemHolder.getInstance().clearItems();
        }
        // Without an image nothing can be edited, so the screen closes with a hint before any
        // fragment or view is set up.
        if (imageUri == null) {
            logger.log("Image uri is null, return");
            Toast.makeText(getApplicationContext(), getString(R.string.open_image_failed_hint),
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        logger.log("Enter image edit");
        // Selection and back stack are reset even when earlier items are kept, so no overlay
        // starts out selected and no stale tool panel stays on the stack.
        ItemHolder.getInstance().clearSelection();
        FragmentUtils.popBackStack(getSupportFragmentManager());
        initFragments();

        previewContainer = findViewById(R.id.middle_layout);
        verticalAlignLine = findViewById(R.id.img_alignline_v);
        horizontalAlignLine = findViewById(R.id.img_alignline_h);
        initEditText();
        addRootLayoutListener();
        addPreviewLayoutListener();
        // The blur background tip is scheduled only for a fresh session, not after a restore or a
        // return from the result page.
        if (launchExtras == null)
            scheduleBlurBgTip();
    }

    private void scheduleBlurBgTip() {
        // The flag is cleared before the runnable is posted, so the tip is scheduled only on the
        // first fresh session in which the preference still reads true.
        if (AppPreferences.getBoolean(this, "ShowBlurBg", true)) {
            AppPreferences.putBoolean(this, "ShowBlurBg", false);

            handler.postDelayed(new ImageEditDelayedRunnable(this), 100L);

            logger.log("Enter image edit");
        }
    }

    /**
     * Restores the normal toolbar and the button bar; cancelEdit and applyEdit call this to leave
     * a tool, and each call also reports an edit-screen open to the banner manager.
     */
    private void initFragments() {
        addToolbarFragment();
        addButtonFragment();
        bannerAdManager.trackEditOpen();
    }

    private void addButtonFragment() {
        // The fragment is added only when none with its tag exists, so a fragment restored by the
        // system, or one already present, is not duplicated.
        if (FragmentUtils.findFragmentByTag(getSupportFragmentManager(),
                ButtonFragment.class.getName()) == null) {
            ButtonFragment fragment = new ButtonFragment();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment,
                    ButtonFragment.class.getName(), R.id.bottom_layout, false);
        }
    }

    private void addToolbarFragment() {
        ToolbarFragment fragment = (ToolbarFragment) FragmentUtils.findFragmentByTag(getSupportFragmentManager(),
                ToolbarFragment.class.getName());
        if (fragment == null) {
            fragment = new ToolbarFragment();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment,
                    ToolbarFragment.class.getName(), R.id.top_layout, false);
        }
        // The title is set on both a new and an existing toolbar, so a restored toolbar shows the
        // edit title as well.
        fragment.setTitle(getString(R.string.edit));
    }

    private void removeButtonFragment() {
        FragmentUtils.removeFragmentByTag(getSupportFragmentManager(),
                ButtonFragment.class.getName());
    }

    private void removeToolbarFragment() {
        FragmentUtils.removeFragmentByTag(getSupportFragmentManager(),
                ToolbarFragment.class.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from showing; the toolbar fragment supplies the
        // actions instead.
        return false;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("ImageEditActivity", "Restore state");
        // Restores flips, rotation, paths and the beautify bundle; the matrix and position mode
        // keys that saveStateToBundle writes are not read here.
        restoreStateFromBundle(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.d("ImageEditActivity", "Save state");
        saveStateToBundle(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed while the progress dialog shows, so the user cannot leave during a
            // load or a save.
            if (progressDialog != null && progressDialog.isShowing())
                return true;

            EventLogger.logEvent("KeyBack");
            // Modes 3, 6 and 2 are the emoji, text and background color tools, as cancelEdit's
            // branches show; back cancels the open tool. With no tool open, back first clears a
            // selected emoji, and only otherwise leaves the screen.
            if (mode == 3 || mode == 6 || mode == 2) {
                cancelEdit();
                AnalyticsHelper.trackEvent(this, "ImageEdit", "Key_back", "CancelEdit");
            } else if (ItemHolder.getInstance().getSelectedEmoji() != null) {
                ItemHolder.getInstance().clearSelection();
                textLayerView.invalidate();
            } else {
                AnalyticsHelper.trackEvent(this, "ImageEdit", "Return", "KeyBack");
                backToBeautify();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void backToBeautify() {
        logger.log("Back to beautify");
        EventLogger.logEvent("BackBeautify");
        // The current edit state goes along in the extras, so the beautify screen can hand it back
        // when the user returns here.
        Intent backIntent = new Intent(this, BeautyCameraActivity.class);
        backIntent.setAction("com.pririra.beautycamera.back_from_sticker_edit");

        Bundle instanceState = new Bundle();
        saveStateToBundle(instanceState);
        backIntent.putExtras(instanceState);

        startActivity(backIntent);
        // This activity ends at once, so leaving always means handing the state over rather than
        // keeping this instance on the stack.
        finish();
    }

    // ////////////////////////////// save image ///////////////////////////////
    private void generateSavePath(boolean needsNewSavePath) {
        // The file name is "BC", then an 8-digit date, an underscore and a 6-digit time, then
        // ".jpg", in the app's save directory; the parameter does not affect the result.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        String imageFileName = "BC" + timeStamp + ".jpg";
        File outPutFile = new File(FileUtils.getSaveDirectory(this), imageFileName);
        savedImagePath = outPutFile.getAbsolutePath();
    }

    private void saveImage() {
        // Without a loaded image or a preview there is nothing to render, so the save button does
        // nothing.
        if (imageItem == null || textLayerView == null)
            return;

        int action;
        // Nothing changed means no new file is written; the success path then runs with the
        // existing savedImagePath, so without one the image is written.
        boolean hasChange = imageItem == null || imageItem.isChanged() || savedImagePath == null;
        
        // Action 1 writes a new file and action 0 reuses the previous one; either way the progress
        // dialog is shown before the branch.
        if (hasChange) {
            generateSavePath(false);
            action = 1;
        }
        else {
            action = 0;
        }

        logger.log("Image edit start save image");
        
        showProgressDialog(getString(R.string.save_text));

        if (action != 0) {
            // The toolbar and buttons are removed, so nothing else can be started while the save
            // thread runs; handleSaveResult adds them back only on failure.
            removeButtonFragment();
            removeToolbarFragment();
            bannerAdManager.trackSave();
            
            // Keeps initItemView from rebuilding the preview while it is detached during the save.
            dontLoadImage = true;
            
            previewLayout.removeView(textLayerView);

            // The preview bitmap is freed before the full-size render to leave memory for it;
            // onResume reloads the bitmap if this activity is shown again.
            imageItem.recycle();
            // Only one background feature is reported: color if one is set, else blur, else the
            // position mode.
            if (imageItem.getBackgroundColor() != -1) {
                AnalyticsHelper.trackDebugEvent(this, "ImageEditActivity", "SaveFeature",
                        "Background");
            } else if (imageItem.getBlurLevel() != -1) {
                AnalyticsHelper.trackDebugEvent(this, "ImageEditActivity", "SaveFeature", "BlurBg"
                        + "/" + imageItem.getBlurLevel());
            } else {
                AnalyticsHelper.trackDebugEvent(this, "ImageEditActivity", "SaveFeature",
                        "Position" + "/" + imageItem.getPositionMode());
            }
            if (isZoomed) {
                AnalyticsHelper.trackDebugEvent(this, "ImageEditActivity", "SaveFeature", "Zoom");
            }
            if (ItemHolder.getInstance().textItems.size() != 0) {
                AnalyticsHelper.trackDebugEvent(this, "ImageEditActivity", "SaveFeature", "Text");
            }
            if (ItemHolder.getInstance().emojiItems.size() != 0) {
                AnalyticsHelper.trackDebugEvent(this, "ImageEditActivity", "SaveFeature", "Emoji");
            }
            new ImageSaveThread(this).start();
        }
        else {
           // Nothing changed since the last save, so the success path runs at once with the
           // existing file, and no revert is needed because the preview was never removed.
           handleSaveResult(0, false);
        }
    }

    void handleSaveResult(int saveResult, boolean needsRevert) {
        // The dialog is dismissed for every result, success or failure.
        releaseProgressDialog();
        switch (saveResult) {
            case 0:
                // A pending reset records the background state only if it was not recorded before,
                // and then clears the reset flag, so this runs only once per reset.
                if(AppConfig.pendingReset) {
                    if(!AppPreferences.wasBackgroundSaved(this))
                        AppPreferences.saveBackgroundState(this);
                    AppConfig.pendingReset = false;
                }
                AppPreferences.clearPendingState(this);
                // In a capture request from another app, the result goes back through the
                // capturing activity and both activities finish. With an output uri the image was
                // written there; otherwise the file path is scanned and the inline thumbnail
                // intent is returned.
                if (CaptureImageActivity.isSameTask(this)) {
                    Uri outputUri = CaptureImageActivity.instance.getOutputUri();
                    if (outputUri != null) {
                        MatrixParser.notifyMediaScanner(this, outputUri);
                        CaptureImageActivity.instance.setResult(RESULT_OK);
                        CaptureImageActivity.instance.finish();
                        finish();
                    } else {
                        MatrixParser.notifyMediaScanner(this, savedImagePath);
                        CaptureImageActivity.instance.setResult(RESULT_OK, resultIntent);
                        CaptureImageActivity.instance.finish();
                        finish();
                    }
                } else {
                    // Outside a capture request the saved file is scanned and the flow goes on to
                    // messenger sharing or to the result page; marking the item unchanged lets a
                    // second save with no edits skip the write.
                    MatrixParser.notifyMediaScanner(this, savedImagePath);
                    if (isSendMode()) {
                        logger.log("Image edit share to messenger.");
                        AnalyticsHelper.trackEvent(this, "SavePurpose", "Messenger", "");
                        shareToMessenger(Uri.fromFile(new File(savedImagePath)));
                    } else {
                        logger.log("Image edit go to result page");
                        AnalyticsHelper.trackEvent(this, "SavePurpose", "SaveAndShare", "");
                        goToResultPage(Uri.fromFile(new File(savedImagePath)));
                    }
                    if (imageItem != null)
                        imageItem.setChanged(false);
                }
                break;
            case 100:
                logger.log("SD card is not mounted");
                // Error codes are offset by 5000 for the error handler, so 100 becomes 5100, 101
                // becomes 5101 and 205 becomes 5205.
                saveErrorHandler.handleError(saveResult + 5000, null);
                AnalyticsHelper.trackEvent(this, "ImageEditActivity", "SaveResult",
                        "SDCardNotMounted");
                break;
            case 101:
                logger.log("SD card doesn't have sufficient available space");
                saveErrorHandler.handleError(saveResult + 5000, null);
                AnalyticsHelper.trackEvent(this, "ImageEditActivity", "SaveResult", "NoEnoughSpace");
                break;
            case 205:
                logger.log("Out of memory.");
                saveErrorHandler.handleError(saveResult + 5000, null);
                AnalyticsHelper.trackEvent(this, "ImageEditActivity", "SaveImage", "OOM");
                break;
            default:
                logger.log("Image save failed with other unknown reason");
                saveErrorHandler.handleError(saveResult + 5000, null);
                AnalyticsHelper.trackEvent(this, "ImageEditActivity", "SaveResult",
                        "FailedForOtherReason");
                // An unknown failure marks the image changed, so the next save attempt writes a
                // file again.
                imageItem.setChanged(true);
                break;
        }
        // Only a failed save that removed the preview puts the preview, toolbar and buttons back
        // and allows reloading; success leaves the screen through finish in the paths above.
        if (needsRevert && saveResult != 0) {
            dontLoadImage = false;
            previewLayout.addView(textLayerView);
            addButtonFragment();
            addToolbarFragment();
        }
    }
    
    /**
     * Result codes: 0 saved, 100 storage not mounted, 101 not enough free space, 200 file could
     * not be opened, 201 write error, 205 out of memory at every size, 206 any other exception.
     */
    final int saveWithFallbackSizes() {
        try {
            if (!FileUtils.isSdCardMounted())
                return 100;
            if (!FileUtils.hasEnoughSpace(10))
                return 101;
            int maxSide;
            // Position mode 7 takes the shorter side, because createEditBitmap makes that side
            // equal to maxSide and scales the longer one up. Other modes take the longer side as
            // the side of a square output.
            if (imageItem.getPositionMode() == 7) {
                maxSide = Math.min(imageItem.getWidth(), imageItem.getHeight());
            } else {
                maxSide = Math.max(imageItem.getWidth(), imageItem.getHeight());
            }
            // try the full size first, then each smaller fallback size on out of memory
            List<Integer> sizesToTry = new ArrayList<Integer>();
            // For a 4000x3000 image in a square mode the list is 4000, 1920, 1660, 1024, 960, 720,
            // 640, 480, 320; for a 300-pixel image it is only 300.
            sizesToTry.add(maxSide);
            for(int size : previewSizes)
                if(size < maxSide)
                    sizesToTry.add(size);
            int sizeIndex;
            for(sizeIndex = 0; sizeIndex < sizesToTry.size(); sizeIndex++) {
                try {
                    saveBitmap(sizesToTry.get(sizeIndex));
                    return 0;
                } catch(OutOfMemoryError outofmemory) {
                } catch(FileNotFoundException filenotfound) {
                    logger.logError(filenotfound, false);
                    return 200;
                } catch(IOException e) {
                    logger.logError(e, false);
                    return 201;
                }
            }
            // The loop only falls through after every size failed with out of memory, so this
            // check always returns 205 there.
            if (sizeIndex == sizesToTry.size())
                return 205;
        } catch(Exception e) {
            e.printStackTrace();
            logger.logError(e, false);
        }
        return 206;
    }

    private void saveBitmap(int maxSide) throws IOException {
        // The output starts as a blank bitmap and the preview view draws the image and all
        // overlays into it at this size.
        Bitmap image = createEditBitmap(maxSide);
        try {
            textLayerView.drawOnBitmap(image);
        } catch (OutOfMemoryError e) {
            // The partial bitmap is recycled before the error is rethrown, so the next smaller
            // attempt does not have to compete with it for memory.
            image.recycle();
            throw e;
        }
        OutputStream os = null;
        try {
            // Three targets: a capture request with an output uri writes through the content
            // resolver. A capture request without one writes to savedImagePath and also builds an
            // "inline-data" result whose "data" extra is a copy scaled to a 200-pixel shorter
            // side. Everything else writes straight to savedImagePath.
            if (CaptureImageActivity.isSameTask(this)) {
                CaptureImageActivity home = CaptureImageActivity.instance;
                Uri outputUri = home.getOutputUri();
                if (outputUri != null) {
                    os = home.getContentResolver().openOutputStream(outputUri);
                } else {
                    File saveFile = new File(savedImagePath);
                    os = new FileOutputStream(saveFile);
                    Bitmap small = BitmapUtil.scaleToMinSide(image, 200);
                    resultIntent = new Intent("inline-data");
                    resultIntent.putExtra("data", small);
                }
            } else {
                File file = new File(savedImagePath);
                os = new FileOutputStream(file);
            }
            // JPEG at quality 100. On an error the bitmap is recycled and an open stream closed.
            image.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            image.recycle();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            image.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException closeError) {
                }
            }
            throw e;
        }
        
        Log.d("ImageEditActivity", "Image Edit Save image size:" + image.getWidth() + "*" + image.getHeight());
        
        logger.log("Image Edit Save image size:" + image.getWidth() + "*" + image.getHeight());
        
        image.recycle();
        // After a successful write, EXIF attributes are copied from the beautify step's source
        // file into savedImagePath when that source resolves to a file path.
        if(beautyInstanceBundle != null) {
            Uri sourceUri = beautyInstanceBundle.getParcelable("FilePath"); 
            if(sourceUri != null) {
                String path =  UriUtil.getFilePath(this, sourceUri);
                if (path != null) {
                    BitmapUtil.copyExifAttributes(path, savedImagePath);
                }
            }
        }
    }

    private Bitmap createEditBitmap(int maxSide) {
        int outWidth, outHeight;
        // Position mode 7 keeps the image's aspect ratio and makes the shorter side maxSide.
        // Example: 3000x4000 rotated by 90 counts as 4000x3000, so with maxSide 1920 the output is
        // 2560x1920.
        if (imageItem == null) {
            return null;
        } else if (imageItem.getPositionMode() == 7) {
            float imageWidth = imageItem.getWidth();
            float imageHeight = imageItem.getHeight();

            // Odd quarter turns swap width and height, so the output follows the image as it is
            // shown, not as it is stored.
            if ((imageItem.getRotation() + rotationDegree) % 180 != 0) {
                imageWidth = imageItem.getHeight();
                imageHeight = imageItem.getWidth();
            }

            if (imageWidth < imageHeight) {
                outWidth = maxSide;
                outHeight = (int) (imageHeight / imageWidth * outWidth);
            } else {
                outWidth = (int) (imageWidth / imageHeight * maxSide);
                outHeight = maxSide;
            }
        } else {
            // Every other position mode renders into a square of maxSide on each side.
            outWidth = outHeight = maxSide;
        }

        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // A null bitmap is turned into an out-of-memory error, so the fallback loop in
        // saveWithFallbackSizes tries the next smaller size.
        if (bitmap == null)
            throw new OutOfMemoryError("createbitmap == null");
        return bitmap;
    }

    private void openBackgroundColorPanel() {
        // The position or blur panel is removed first, and the color picker then takes the place
        // of the button bar.
        FragmentUtils.removeFragmentByTag(getSupportFragmentManager(), PANEL_TAG);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), new BackgroundColorFragment(),
                BackgroundColorFragment.class.getName(), R.id.bottom_layout, false);

        // Stores the matrix and item state first so cancelEdit can restore them through
        // restoreMatrixState.
        saveMatrixState();
        mode = 2;
        boolean needsRefresh = false;
        // Choosing a color turns blur off and clears any earlier color; the picked color is set
        // later through onValueChanged.
        if (imageItem.getBlurLevel() != -1) {
            imageItem.setBlurLevel(-1);
            imageItem.setChanged(true);
            imageItem.setBackgroundColor(-1);
            needsRefresh = true;
        }
        // An image moved out of view is put back, so the colored background has something on it.
        if (!imageItem.isVisibleInView()) {
            imageItem.resetPosition();
            needsRefresh = true;
        }

        // Mode 7 has no background around the image, so it is switched to mode 1, which gives a
        // square layout with room for the color.
        if (imageItem.getPositionMode() == 7) {
            setPositionMode(1);
            needsRefresh = true;
        }

        if (needsRefresh)
            textLayerView.invalidate();
    }

    private void applyFlip() {
        // Flips are post-scaled around the centre of the image's current bounds, so the image
        // mirrors in place instead of moving.
        RectF imageRect = imageItem.getBoundsRect();
        boolean horizontalFlip = flipHorizontal;
        boolean verticalFlip = flipVertical;

        // With an odd number of quarter turns the image axes are swapped against the screen. For
        // example, at 90 degrees a horizontal flip on screen becomes a vertical scale on the
        // matrix.
        if ((rotationDegree + imageItem.getRotation()) / 90 % 2 != 0) {
            horizontalFlip = flipVertical;
            verticalFlip = flipHorizontal;
        }

        if (horizontalFlip) {
            imageItem.getMatrix().postScale(-1, 1,
                    imageRect.left + imageRect.width() / 2,
                    imageRect.top + imageRect.height() / 2);
        }

        if (verticalFlip) {
            imageItem.getMatrix().postScale(1, -1, imageRect.left + imageRect.width() / 2,
                    imageRect.top + imageRect.height() / 2);
        }
    }

    private void applyDegree(ImageItem imageItem) {
        // Sets the total rotation and repositions the image before applyFlip runs, so flips are
        // applied again on every call.
        this.imageItem.setDegree((float) rotationDegree);
        this.imageItem.reposition();
        applyFlip();
    }

    // Steps rotate/flip position modes (3..6) back once per quarter turn of the current rotation
    private int adjustRotation(int positionMode) {
        // Example: total rotation 180 gives two steps, so mode 4 goes to 3 and then wraps from 2
        // to 6; the result always stays within 3 to 6.
        int rotation = (imageItem.getRotation() + rotationDegree) / 90 % 4;
        while (rotation-- > 0) {
            positionMode--;
            if (positionMode < 3) {
                positionMode = 6;
            }
        }
        return positionMode;
    }

    @Override
    public void onValueChanged(int color) {
        if (imageItem == null || textLayerView == null)
            return;
        // A background color leaves mode 7 for mode 1 and unfreezes the view, then reapplies rotation
        // and flips to the new layout.
        if (imageItem.getPositionMode() == 7) {
            imageItem.setPositionMode(1);
            textLayerView.setFrozen(false);
            applyDegree(imageItem);
        }
        // A color and a blur are never active together: the blur is turned off before the color is
        // stored.
        if (imageItem.getBlurLevel() != -1) {
            imageItem.setBlurLevel(-1);
        }
        imageItem.setChanged(true);
        imageItem.setBackgroundColor(color);
        textLayerView.invalidate();
    }

    public void restoreMatrixState() {
        if (imageItem == null || textLayerView == null)
            return;

        // Undoes the changes made since the last saveMatrixState: item state, freeze flag, the
        // matrix from matrixValues, and the selected text's own state.
        imageItem.restoreState();
        if (imageItem.getPositionMode() == 7)
            textLayerView.setFrozen(true);
        else
            textLayerView.setFrozen(false);
        Matrix matrix = new Matrix();
        matrix.setValues(matrixValues);
        imageItem.setMatrix(matrix);

        TextOverlay selectedSticker = ItemHolder.getInstance().getSelectedText();
        if (selectedSticker != null) {
            selectedSticker.restoreState();
        }
    }

    public void saveMatrixState() {
        // Call this before each tool opens; cancelEdit depends on the snapshot, and a later call
        // overwrites it.
        if (imageItem != null) {
            imageItem.getMatrix().getValues(matrixValues);
            imageItem.saveState();
            TextOverlay selected = ItemHolder.getInstance().getSelectedText();
            if (selected != null)
                selected.saveState();
        }
    }

    @Override
    public void initItemView() {
        Log.e("ImageEditActivity", "initItemView: " + previewAreaWidth + ", " + previewAreaHeight);

        // The preview square's size is computed from the shorter side of the available area.
        int smaller = Math.min(previewAreaWidth, previewAreaHeight);
        int viewSize = PreviewSizeUtil.computeSize(smaller);

        // Runs its work only once per preview view: an existing view, a save in progress or a
        // missing uri ends it here.
        if (imageUri == null || textLayerView != null || dontLoadImage) {
            Log.e("ImageEditActivity", "initItemView return mDontLoadImage=" + dontLoadImage);
            return;
        }

        if (textLayerView == null) {
            textLayerView = new TextLayerView(this);

            textLayerView.setItemViewActionChangedListener(this);
            textLayerView.setAlignLineListener(new AlignLineVisibilitySetter(this));
            textLayerView.init();
            textLayerView.setId(R.id.image_edit_preview);
        }

        // A held ImageItem comes from the ItemHolder singleton, which onCreate cleared only on a
        // fresh session.
        if (this.imageItem == null) {
            Log.e("ImageEditActivity", "initItemView mImageItem");
            this.imageItem = ItemHolder.getInstance().getImageItem();
            // A held ImageItem already has a matrix from the earlier session, so it is reloaded
            // with it, unless the beautify editor handed over a new file: that is laid out anew,
            // under the overlays already placed. A new item starts at the preview size and is
            // loaded without one.
            if (this.imageItem != null) {
                if (!imageUri.equals(this.imageItem.getFileUri())) {
                    this.imageItem.setFileUri(imageUri);
                    launchExtras.remove("matrix");
                }
                loadImageItem(true);
            } else {
                this.imageItem = new ImageItem();
                this.imageItem.setContext(this.getApplicationContext());
                this.imageItem.setFileUri(imageUri);
                this.imageItem.setViewWidth(viewSize);
                this.imageItem.setViewHeight(viewSize);
                ItemHolder.getInstance().addItem(this.imageItem);
                loadImageItem(false);
            }
        }

        // The freeze flag follows the position mode, as in setPositionMode and restoreMatrixState:
        // frozen exactly in mode 7.
        if (this.imageItem.getPositionMode() == 7)
            textLayerView.setFrozen(true);
        else
            textLayerView.setFrozen(false);

        View v = previewLayout.findViewById(R.id.image_edit_preview);
        // The view is added only if not already attached, so a view put back by handleSaveResult
        // is not added twice.
        if (v == null)
            previewLayout.addView(textLayerView);

        final float shortSide = Math.min(imageItem.getWidth(), imageItem.getHeight());
        // Zoom is capped where the shorter image side fills the preview square: with viewSize 1024
        // and a 3000x4000 image the cap is about 0.34. A zero size from an item that has not
        // loaded yet skips the cap.
        if (shortSide > 0) {
            textLayerView.setMaxScale(viewSize / shortSide);
        }
        textLayerView.invalidate();
    }

    private void loadImageItem(boolean hasMatrix) {
        // The dialog shows without a message and is dismissed by onImageLoaded only on success; on
        // failure the activity leaves through backToBeautify.
        showProgressDialog(null);
        new MatrixLoadThread(this, hasMatrix).start();
    }

    void onImageLoaded(boolean success, int error) {
        Log.e("ImageEditActivity", "onFinshedLoadingImage=" + success);
        // A failed load shows a toast with the error code and returns to the beautify screen,
        // reporting the failure only on a first load.
        if (!success) {
            ToastUtils.showToast(this, getString(R.string.open_image_failed_hint), error);
            backToBeautify();
            if (isFirstLoad) {
                AnalyticsHelper.trackEvent(ImageEditActivity.this, "ImageEditActivity",
                        "FirstLoadImageFailed", Build.MODEL);
            }
        } else {
            if (isFirstLoad) {
                AnalyticsHelper.trackEvent(ImageEditActivity.this, "ImageEditActivity",
                        "FirstLoadImageSuccess", Build.MODEL);
            }
            AnalyticsHelper.trackScreenSecondary(ImageEditActivity.this, "ImageEdit");
            
            // One-shot flow flags are passed along: the flag under this class name is used once
            // here and sets "ImageEditSave". onRightClick and onSendClick use that to set
            // "ImageEditSaveFinish", which shareToMessenger or goToResultPage consumes.
            if (GaPreferences.getBoolean(ImageEditActivity.this,
                    ImageEditActivity.class.getName(), false)) {
                GaPreferences.putBoolean(ImageEditActivity.this,
                        ImageEditActivity.class.getName(), false);
                AnalyticsHelper.trackDebugEvent(ImageEditActivity.this, "Flow", "ImageEdit", "");
                GaPreferences.putBoolean(ImageEditActivity.this, "ImageEditSave", true);
            }
            releaseProgressDialog();
            // The preview is resized only once it exists, because updatePreviewSize uses both the
            // image item and the view.
            if (textLayerView != null) {
                updatePreviewSize();
                textLayerView.invalidate();
            }
        }
    }

    private void saveStateToBundle(Bundle bundle) {
        // Writes nothing without an image item, so a bundle saved before loading carries no edit
        // state.
        if (imageItem != null) {
            float[] values = new float[9];
            imageItem.getMatrix().getValues(values);
            bundle.putFloatArray("matrix", values);
            bundle.putInt("positionMode", imageItem.getPositionMode());
            bundle.putInt("borderMode", imageItem.getClipLevel());
            bundle.putBoolean("mIsHFlip", flipHorizontal);
            bundle.putBoolean("mIsVFlip", flipVertical);
            bundle.putInt("degree", rotationDegree);
            bundle.putString("savedImagePath", savedImagePath);
            bundle.putBoolean("isChanged", imageItem.isChanged());
            bundle.putString("filteredImagePath", filteredImagePath);
            // The beautify bundle is nested under "BeautyInstance", which is also the key onCreate
            // checks to tell a restored state from a plain launch.
            bundle.putBundle("BeautyInstance", beautyInstanceBundle);
        }
    }

    private void restoreStateFromBundle(Bundle state) {
        flipHorizontal = state.getBoolean("mIsHFlip");
        flipVertical = state.getBoolean("mIsVFlip");
        rotationDegree = state.getInt("degree");
        savedImagePath = state.getString("savedImagePath");
        filteredImagePath = state.getString("filteredImagePath");
        boolean isChanged = state.getBoolean("isChanged");
        // The changed flag is applied only if the item already exists; otherwise it is read but
        // not kept.
        if (imageItem != null)
            imageItem.setChanged(isChanged);
        beautyInstanceBundle = state.getBundle("BeautyInstance");
    }

    private void releaseProgressDialog() {
        // Dismissal errors are ignored, so closing the dialog while the window is going away does
        // not crash the activity.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Throwable e) {
                }
            }
        }
    }

    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            createProgressDialog();
        }

        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            // The dialog is not shown on a finishing activity, and show errors are only printed.
            if (!this.isFinishing()) {
                try {
                    progressDialog.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    public void setPositionMode(int selectedToolId) {
        // Modes 3 to 6 are mapped back by the current rotation before they are stored; every other
        // mode is stored as given.
        if (selectedToolId == 3 || selectedToolId == 5
                || selectedToolId == 4 || selectedToolId == 6) {
            selectedToolId = adjustRotation(selectedToolId);
        }

        imageItem.setPositionMode(selectedToolId);
        // The preview is resized for the new mode before rotation and flips are applied again, and
        // the view's freeze flag is set to exactly whether the mode is 7.
        updatePreviewSize();
        applyDegree(this.imageItem);
        imageItem.setChanged(true);
        textLayerView.setFrozen(7 == selectedToolId);
        textLayerView.invalidate();
    }

    /** A position mode picked in the position panel. */
    @Override
    public void onValue(int positionMode) {
        // The position panel's choice takes the same path as a choice made in code, including the
        // rotation mapping for modes 3 to 6.
        setPositionMode(positionMode);
    }

    /** A blur level picked in the blur panel; -1 turns the blur off. */
    @Override
    public void onChanged(int level) {
        // Before the preview exists the level is ignored.
        if (textLayerView == null) {
            return;
        }
        // The blur only shows around a square layout, which mode 7 is not.
        if (level != -1 && imageItem.getPositionMode() == 7) {
            setPositionMode(1);
        }
        // Level -1 turns blur off and leaves the position mode as it is.
        imageItem.setBlurLevel(level);
        textLayerView.invalidate();
    }

    /**
     * Opens the panel of background button index above the buttons: 0 the position panel (fit
     * mode and zoom), 1 the blur level panel.
     */
    void showPanelAt(int index) {
        // Without a loaded image no panel opens, since both panels read their starting value from
        // the item.
        if (imageItem == null) {
            return;
        }
        BaseFragment panel;
        Bundle args = new Bundle();
        if (index == 0) {
            panel = new PositionFragment();
            // The scale at which a fitted image fills the square; onValue(float) divides mode 2's
            // scale by it.
            args.putFloat("defaultScale", imageItem.getAspectRatio());
        } else {
            panel = new BlurBackgroundFragment();
            // The blur panel starts at the item's current level, which is -1 when blur is off.
            args.putInt("level", imageItem.getBlurLevel());
        }
        panel.setArguments(args);
        // Both panels share one tag in the panel area, so opening one replaces the other, and
        // opening the emoji, text or color tool removes it.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), panel, PANEL_TAG, R.id.panel_layout, false);
    }

    /** After a text was deleted from its dialog, leaves the text tool as a cancel does. */
    void resetEditState() {
        // Takes the same path as cancelEdit, so in text mode a newly created text is removed and
        // the saved matrix state is restored.
        cancelEdit();
    }

    @Override
    public void updatePreviewSize() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        int previewWidth;
        int previewHeight;

        // Every mode except 7 uses a square preview on the shorter side of the available area,
        // e.g. 1080 for a 1080x1600 area.
        if (7 != imageItem.getPositionMode()) {
            int size = Math.min(previewAreaWidth, previewAreaHeight);
            Log.d("ImageEditActivity", "Fit Preview size:" + size);
            logger.log("Fit mode preview size:" + size);
            previewWidth = size;
            previewHeight = size;
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.gravity = Gravity.CENTER;
            previewLayout.setLayoutParams(layoutParams);

            imageItem.setCanvasWidth(previewWidth);
            imageItem.setCanvasHeight(previewHeight);
            for (BaseItem sticker : ItemHolder.getInstance().textItems) {
                TextOverlay s = (TextOverlay) sticker;
                // Overlays are resized only if their size differs from the new preview; their
                // matrices are then rebuilt for the new size.
                if (previewWidth != s.getWidth() || previewHeight != s.getHeight()) {
                    s.setWidth(previewWidth);
                    s.setHeight(previewHeight);
                    s.updateMatrix();
                }
            }

            for (BaseItem sticker : ItemHolder.getInstance().emojiItems) {
                EmojiItem s = (EmojiItem) sticker;
                if (previewWidth != s.getWidth() || previewHeight != s.getHeight()) {
                    s.setWidth(previewWidth);
                    s.setHeight(previewHeight);
                    s.updateMatrix();
                }
            }
        } else {
            Log.d("ImageEditActivity", "Origin Preview size:" + this.previewAreaWidth + "," + this.previewAreaHeight);
            int size_width = this.previewAreaWidth;
            int size_height = this.previewAreaHeight;

            RectF imageBorder = this.imageItem.getBoundsRect();
            float widthRatio = this.previewAreaWidth / imageBorder.width();
            float heightRatio = this.previewAreaHeight / imageBorder.height();
            // Bounds whose sides differ by less than 4 pixels count as square, and the ratios then
            // come from the item's view size instead.
            if (Math.abs(imageBorder.width() - imageBorder.height()) < 4) {
                widthRatio = this.previewAreaWidth * 1.0f / imageItem.getViewWidth();
                heightRatio = this.previewAreaHeight * 1.0f / imageItem.getViewHeight();
            }
            // The smaller of the two screen-to-image ratios keeps the preview on screen. On a
            // 1080x1920 screen with 2000x1500 bounds the ratios are 0.54 and 1.28, so 0.54 is
            // used. Each side is the side its ratio was taken from times that ratio, so the
            // preview keeps the image's shape: 1080x810 here.
            size_width = (int) (Math.min(widthRatio, heightRatio) / widthRatio * this.previewAreaWidth);
            // Each side is clamped to the available area, so rounding cannot make the preview
            // larger than its container.
            size_width = Math.min(size_width, this.previewAreaWidth);
            size_height = (int) (Math.min(widthRatio, heightRatio) / heightRatio * this.previewAreaHeight);
            size_height = Math.min(size_height, this.previewAreaHeight);

            previewWidth = size_width;
            previewHeight = size_height;
            layoutParams.width = size_width;
            layoutParams.height = size_height;
            layoutParams.gravity = Gravity.CENTER;
            previewLayout.setLayoutParams(layoutParams);

            imageItem.setCanvasWidth(previewWidth);
            imageItem.setCanvasHeight(previewHeight);
            logger.log("Origin mode preview size:" + "(" + previewWidth + "," + previewHeight + ")");

            // Text and emoji overlays get the same size as the image canvas in both branches, so
            // they stay aligned with it.
            for (BaseItem sticker : ItemHolder.getInstance().textItems) {
                TextOverlay s = (TextOverlay) sticker;
                if (previewWidth != s.getWidth() || previewHeight != s.getHeight()) {
                    s.setWidth(previewWidth);
                    s.setHeight(previewHeight);
                    s.updateMatrix();
                }
            }

            for (BaseItem sticker : ItemHolder.getInstance().emojiItems) {
                EmojiItem s = (EmojiItem) sticker;
                if (previewWidth != s.getWidth() || previewHeight != s.getHeight()) {
                    s.setWidth(previewWidth);
                    s.setHeight(previewHeight);
                    s.updateMatrix();
                }
            }
        }

        // The item updates its preview for the new canvas size before the view is redrawn.
        imageItem.updatePreview();
        textLayerView.invalidate();
    }

    @Override
    public void onValue(float value) {
        // Zooming leaves mode 7 for mode 1 without setPositionMode, so the view's freeze flag is
        // left unchanged here.
        if (7 == imageItem.getPositionMode()) {
            imageItem.setPositionMode(1);
        }

        applyDegree(imageItem);

        // Mode 2 divides by the aspect ratio, so the panel's value is relative to the fitted
        // scale. Example: value 1.5 with aspect ratio 1.5 sets scale 1.
        if (imageItem.getPositionMode() == 2) {
            imageItem.setScale(value / imageItem.getAspectRatio());
        } else {
            imageItem.setScale(value);
        }
        textLayerView.invalidate();
        isZoomed = true;
    }

    @Override
    public RectF getCropRect() {
        // Only mode 7 gives a crop rectangle, the item's preview rectangle; the square modes
        // return null.
        return imageItem.getPositionMode() == 7 ? imageItem.getPreviewRect()
                : null;
    }

    @Override
    public void onLeftClick() {
        EventLogger.logEvent("SoftBack");
        logger.log("User clicked back button");
        backToBeautify();
    }

    @Override
    public void onRightClick() {
        logger.log("User click save button");
        EventLogger.logEvent("Save");
        AnalyticsHelper.trackScreenSecondary(this, "ImageEditSave");
        // Consumes the one-shot "ImageEditSave" flag set in onImageLoaded and arms
        // "ImageEditSaveFinish" for the next step.
        if (GaPreferences.getBoolean(this, "ImageEditSave", false)) {
            GaPreferences.putBoolean(this, "ImageEditSave", false);
            AnalyticsHelper.trackDebugEvent(this, "Flow", "ImageEditSave", "");
            GaPreferences.putBoolean(this, "ImageEditSaveFinish", true);
        }

        saveImage();
    }

    @Override
    public boolean isSendMode() {
        // Send mode is true when a messenger reply flow started this task; handleSaveResult then
        // shares instead of opening the result page.
        return MessengerReplyActivity.isMessengerReply(this);
    }

    @Override
    public boolean isCaptureForOtherApp() {
        return CaptureImageActivity.isSameTask(this);
    }

    @Override
    public void onSendClick() {
        EventLogger.logEvent("Messenger");
        logger.log("Use click share with messenger button");
        AnalyticsHelper.trackScreenSecondary(this, "ImageEditSave");
        // Same flag hand-over as onRightClick; the send path then differs only in
        // handleSaveResult, through isSendMode.
        if (GaPreferences.getBoolean(this, "ImageEditSave", false)) {
            GaPreferences.putBoolean(this, "ImageEditSave", false);
            AnalyticsHelper.trackDebugEvent(this, "Flow", "ImageEditSave", "");
            GaPreferences.putBoolean(this, "ImageEditSaveFinish", true);
        }   
        saveImage();
    }

    private void shareToMessenger(Uri savedUri) {
        // The image is shared through the messenger reply activity only when that flow is active,
        // but this screen finishes in every case.
        if (MessengerReplyActivity.isMessengerReply(this)) {
            ShareUtil.shareImage(MessengerReplyActivity.instance, savedUri, "image/jpeg");
        }

        finish();
        AnalyticsHelper.trackScreenSecondary(this, "ShareToMessenger");
        if (GaPreferences.getBoolean(this, "ImageEditSaveFinish", false)) {
            GaPreferences.putBoolean(this, "ImageEditSaveFinish", false);
            AnalyticsHelper.trackDebugEvent(this, "Flow", "ShareToMessenger", "");
        }
    }

    private void goToResultPage(Uri savedUri) {
        EventLogger.logEvent("ResultPage");
        logger.log("Go to result page.");
        AnalyticsHelper.trackScreenSecondary(this, "ImageEditSaveFinish");
        // Consumes "ImageEditSaveFinish" and arms the result page's own flag, the last step of the
        // one-shot flow chain.
        if (GaPreferences.getBoolean(this, "ImageEditSaveFinish", false)) {
            GaPreferences.putBoolean(this, "ImageEditSaveFinish", false);
            AnalyticsHelper.trackDebugEvent(this, "Flow", "ImageEditSaveFinish", "");
            GaPreferences.putBoolean(this, ResultPageActivity.class.getName(), true);
        }
        
        Bundle extras = new Bundle();
        Intent intent = new Intent("com.pririra.beautycamera.action_sticker_edit_result");
        intent.setClass(this, ResultPageActivity.class);
        intent.setData(savedUri);

        // The edit state and the original uri go to the result page, using "orgFilePath", the key
        // onCreate reads on the back-from-result path.
        saveStateToBundle(extras);
        extras.putParcelable("orgFilePath", this.imageUri);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    @Override
    public void cancelEdit() {
        // Does nothing without an image item; otherwise it restores the toolbar and buttons first,
        // whatever the mode.
        if (imageItem != null) {
            initFragments();
            TextOverlay sticker;
            switch (mode) {
                case 2:

                    AnalyticsHelper.trackEvent(this, "ImageEdit", "Edit", "BackgroundColor/Cancel");

                    EventLogger.logEvent("BgColor/Cancel");
                    logger.log("Cancel background color edit");
                    break;
                case 3:
                    AnalyticsHelper.trackEvent(this, "ImageEdit", "Edit", "Emoji/Cancel");

                    EventLogger.logEvent("Emoji/Cancel");
                    logger.log("Cancel emoji edit");
                    // The list is copied before removal so that removing items does not change the
                    // list being walked. Emoji still disabled are removed; applyEdit enables every
                    // held emoji through setEmojisEnabled.
                    for (BaseItem emojiItem : new ArrayList<BaseItem>(ItemHolder.getInstance().emojiItems))
                        if (!emojiItem.isEnabled())
                            ItemHolder.getInstance().removeItem(emojiItem);
                    break;

                case 6:
                    panelVisible = false;

                    sticker = ItemHolder.getInstance().getSelectedText();

                    // A text created for this edit is removed on cancel; an existing text only
                    // loses its selection and gets its saved state back through
                    // restoreMatrixState.
                    if (textNew) {
                        ItemHolder.getInstance().removeItem(sticker);
                    }
                    textNew = false;
                    textLayerView.setIsDragCanvasEnabled(false);
                    if (sticker != null) {
                        ItemHolder.getInstance().clearSelection();
                    }

                    AnalyticsHelper.trackEvent(this, "ImageEdit", "Edit", "Text/Cancel");
                    EventLogger.logEvent("Text/Cancel");
                    logger.log("Cancel text edit");
                    showSoftInput(false);

                    showTextInputLayout(false);
                    break;
            }
            // The matrix snapshot taken when the tool opened is restored for every mode, including
            // modes with no case above.
            restoreMatrixState();
            textLayerView.invalidate();
            mode = -1;

            return;
        }
    }

    @Override
    public void applyEdit() {
        // Unlike cancelEdit, no state is restored, so the current positions and matrix are kept;
        // mode goes back to -1 when it ends.
        if (imageItem != null) {
            bannerAdManager.trackEditOpen();
            initFragments();
            TextOverlay sticker;
            switch (mode) {
                case 2:
                    imageItem.setChanged(true);

                    AnalyticsHelper.trackEvent(this, "ImageEdit", "Edit", "Apply/BackgroundColor");

                    EventLogger.logEvent("Apply/Background");
                    logger.log("Apply background color");
                    break;
                case 3:

                    // Committing the emoji tool enables every held emoji, so a later cancel no
                    // longer removes them.
                    panelVisible = false;
                    imageItem.setChanged(true);
                    ItemHolder.getInstance().clearSelection();
                    ItemHolder.getInstance().setEmojisEnabled(true);
                    AnalyticsHelper.trackEvent(this, "ImageEdit", "Emoji", "Apply/Emoji");

                    EventLogger.logEvent("Apply/Emoji");
                    logger.log("Apply emoji");
                    break;

                case 6:
                    panelVisible = false;
                    textLayerView.setIsDragCanvasEnabled(false);

                    showTextInputLayout(false);
                    // The text is trimmed, so input made only of spaces counts as empty and
                    // removes the overlay.
                    String text = textStyle.getText().trim();
                    sticker = ItemHolder.getInstance().getSelectedText();
                    // A new overlay starts with hintShown set and the placeholder text. Applying
                    // while hintShown is still set, or with empty text, removes the overlay
                    // instead of keeping it.
                    if (!text.equals("") && !hintShown && sticker != null) {
                        saveTextStyle();

                        sticker.setAlignment(textStyle.getAlignment());
                        sticker.setBlendMode(textStyle.getBlendMode());
                        // The typeface is loaded from the app assets by the style's font name each
                        // time a text is applied.
                        sticker.setTypeface(Typeface.createFromAsset(getAssets(),
                                textStyle.getFontName()));
                        sticker.setFontName(textStyle.getFontName());
                        sticker.setColor(textStyle.getColor());
                        sticker.setText(text);
                        sticker.refresh();
                        AnalyticsHelper.trackEvent(this, "ImageEdit", "Text",
                                "Apply/" + sticker.getFontName());
                        EventLogger.logEvent("Apply/Text");
                        logger.log("Apply text");
                    } else {
                        ItemHolder.getInstance().removeItem(sticker);
                    }
                    showSoftInput(false);
                    imageItem.setChanged(true);
                    ItemHolder.getInstance().clearSelection();
                    break;
            }
            textLayerView.invalidate();
            mode = -1;

            return;
        }
    }

    @Override
    public void onSelected(int selectedBtn) {
        // Background buttons are ignored until the preview exists.
        if (textLayerView == null) {
            return;
        }

        switch (selectedBtn) {
            case 0:
                EventLogger.logEvent("Bg/Origin");
                logger.log("Use original background");
                mode = 0;
                // Original background: blur off, position mode 7, the choice stored as background
                // type 0, and the position panel opened.
                if (imageItem.getBlurLevel() != -1) {
                    imageItem.setBlurLevel(-1);
                }
                this.setPositionMode(7);
                AppPreferences.setBackgroundType(this, 0);
                showPanelAt(0);
                break;

            case 1:
                EventLogger.logEvent("Bg/Blur");
                logger.log("Use blur background");
                // Blur starts at level 2 and needs a square layout, so mode 7 is left for mode 1,
                // and an image out of view is reset.
                this.imageItem.setBlurLevel(2);
                imageItem.setChanged(true);
                mode = 5;
                if (7 == imageItem.getPositionMode()) {
                    this.setPositionMode(1);
                }

                if (!imageItem.isVisibleInView()) {
                    imageItem.resetPosition();
                }
                textLayerView.invalidate();
                AppPreferences.setBackgroundType(this, 1);
                showPanelAt(1);
                break;

            case 2:
                logger.log("Choose background color");
                EventLogger.logEvent("Bg/Color");
                // The mode is set here and again in openBackgroundColorPanel; the panel also saves
                // the matrix state that cancelEdit restores.
                mode = 2;
                this.openBackgroundColorPanel();
                break;
        }
    }

    @Override
    public void onAddEmoji() {
        EventLogger.logEvent("Emoji");
        // The emoji tool replaces the button bar and hides the toolbar; cancelEdit and applyEdit
        // bring both back through initFragments.
        FragmentUtils.removeFragmentByTag(getSupportFragmentManager(), PANEL_TAG);
        mode = 3;
        // The matrix state is saved before any emoji is added, so cancelling the tool restores the
        // layout from before it opened.
        saveMatrixState();
        removeToolbarFragment();
        bannerAdManager.trackToolOpen();
        panelVisible = true;
        EmojiFragment fragment = new EmojiFragment();
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment,
                EmojiFragment.class.getName(), R.id.bottom_layout, false);
    }

    @Override
    public void onAddText() {
        EventLogger.logEvent("Text");
        FragmentUtils.removeFragmentByTag(getSupportFragmentManager(), PANEL_TAG);
        mode = 6;
        saveMatrixState();
        showTextFragment(true);

        // A new text starts selected with the placeholder string, at the same canvas and size as
        // the image item, and uses the stored text preferences.
        TextOverlay sticker = new TextOverlay();
        sticker.setText(getResources().getString(R.string.type_something));

        sticker.setSelected(true);

        sticker.setContext(this.getApplicationContext());
        sticker.setCanvasWidth(imageItem.getViewWidth());
        sticker.setCanvasHeight(imageItem.getViewHeight());
        sticker.setWidth(imageItem.getCanvasWidth());
        sticker.setHeight(imageItem.getCanvasHeight());
        sticker.applyPreferences();
        sticker.setColor(getResources().getColor(R.color.text_input_default_color));
        ItemHolder.getInstance().addItem(sticker);
        ItemHolder.getInstance().selectItem(sticker);
        ItemHolder.getInstance().updateSelection();

        editText.setText(getResources().getString(R.string.type_something));

        loadTextStyle();
        // textNew makes cancelEdit remove this overlay; hintShown makes applyEdit remove it unless
        // the placeholder was replaced.
        textNew = true;
        hintShown = true;
    }

    @Override
    public void onEmojiPicked(String emoji) {
        EmojiItem emojiItem = new EmojiItem();
        // The emoji gets the image item's canvas and size before its bounds are set.
        emojiItem.setCanvasWidth(imageItem.getViewWidth());
        emojiItem.setCanvasHeight(imageItem.getViewHeight());
        emojiItem.setWidth(imageItem.getCanvasWidth());
        emojiItem.setHeight(imageItem.getCanvasHeight());
        emojiItem.initBounds();

        // An emoji that setEmoji rejects is dropped before it reaches the holder.
        if (emojiItem == null || textLayerView == null || !emojiItem.setEmoji(emoji)) {
            return;
        }

        emojiItem.apply();

        ItemHolder.getInstance().addItem(emojiItem);
        // The new emoji becomes the only selected item.
        ItemHolder.getInstance().clearSelection();
        ItemHolder.getInstance().selectItem(emojiItem);
        textLayerView.invalidate();

        AnalyticsHelper.trackEvent(this, "ImageEdit", "SelectedEmoji", emoji);

        logger.log("Select emoji " + emoji);
    }

    public void startTextEdit() {
        // Any other open tool is applied first, so its changes are kept before the text tool takes
        // over.
        if (mode != -1 && mode != 6) {
            applyEdit();
        }

        saveMatrixState();
        showTextFragment(false);
        loadTextStyle();

        mode = 6;
        textNew = false;
        // An existing text is being edited, so neither the new-text nor the placeholder rule
        // applies on cancel or apply.
        hintShown = false;
    }

    public void focusTextKeyboard() {
        // Outside text mode this opens the text tool with the keyboard; in text mode it acts like
        // a tap on the fragment's keyboard button.
        if (mode != 6) {
            saveMatrixState();
            showTextFragment(true);
            loadTextStyle();

            mode = 6;
            textNew = false;
            hintShown = false;
        } else {
            TextFragment fragment = (TextFragment) FragmentUtils.findFragmentByTag(getSupportFragmentManager(),
                    TextFragment.class.getName());
            if (fragment != null)
                fragment.clickById(R.id.text_keyboard_btn);
        }
    }

    public void showTextFragment(boolean keyboardDefault) {

        // Only the keyboard-first opening reports a tool open to the banner manager.
        if (keyboardDefault)
            bannerAdManager.trackToolOpen();

        TextFragment fragment = new TextFragment();
        fragment.setKeyboardDefault(keyboardDefault);
        fragment.setStyleListener(new ImageEditOptionsBridge(this));

        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment,
                TextFragment.class.getName(), R.id.bottom_layout, false);

        fragment.setPanelCallback(this);
        // While a text panel is open, overlay edit buttons are hidden and canvas dragging is
        // allowed; cancelEdit and applyEdit turn dragging off again.
        textLayerView.setIsShowEditBtnEnabled(false);
        textLayerView.setIsDragCanvasEnabled(true);
    }

    protected void removeSelectedItem() {
        ItemHolder.getInstance().removeItem(ItemHolder.getInstance().getSelectedItem());
        // The selected index is reset by hand after removal, so no index is left pointing at a
        // deleted item.
        ItemHolder.getInstance().selectedIndex = -1;
        textLayerView.invalidate();
    }

    @Override
    public void onItemDelete(View view, BaseItem currItem) {
        // Text deletion asks for confirmation in a dialog; emoji are removed at once.
        if (!(currItem instanceof EmojiItem)) {
            EventLogger.logEvent("Delete/text");
            logger.log("Delete text");

            showDeleteTextDialog();
        } else {
            EventLogger.logEvent("Delete/emoji");
            logger.log("Delete emoji");

            removeSelectedItem();
        }
    }

    @Override
    public void onItemSelected(View view, BaseItem currItem) {
    }

    @Override
    public void onItemEditClicked(View view, BaseItem selectedItem, BaseItem currItem) {
        if (handler != null && currItem instanceof TextOverlay)
            handler.sendEmptyMessage(12289);
    }

    @Override
    public void onItemSelectionChanged(View view, BaseItem selectedItem, BaseItem currItem) {
        // A tap on a text while the previous selection was not a text opens the text tool for it.
        boolean singleTapText = (selectedItem == null || !(selectedItem instanceof TextOverlay));
        
        if (singleTapText && (currItem  instanceof TextOverlay)) {
            EventLogger.logEvent("SingleTap/Text");
            this.startTextEdit();
            
        }

        // When the selection moves from a text to an emoji, the text edit is cancelled. Any change
        // of selection takes a new snapshot, so a later cancel returns to this point.
        if (selectedItem != currItem) {
            if (selectedItem instanceof TextOverlay && currItem instanceof EmojiItem) {
                this.cancelEdit();
            }
            saveMatrixState();
        }

        // Selecting an emoji marks the image changed, so the next save writes a new file.
        if (currItem instanceof EmojiItem) {
            EventLogger.logEvent("SingleTap/Emoji");
            BaseItem imageItem = ItemHolder.getInstance().getImageItem();
            if (imageItem != null) {
                imageItem.setChanged(true);
            }

        }
        // The text style is reloaded after every selection change.
        loadTextStyle();
    }

    @Override
    public void onItemReleased(View view, BaseItem currItem) {
        if (currItem != null) {
            if (currItem instanceof TextOverlay) {
                // Releasing a text commits its edit; the selection is cleared for every released
                // item.
                applyEdit();
            }
            ItemHolder.getInstance().clearSelection();
        }
    }

    @Override
    public void onItemDoubleTap(View view, BaseItem currItem) {
        // A double tap on a text cancels the open edit, restoring the state saved when it began.
        if (currItem != null && currItem instanceof TextOverlay) {
            this.cancelEdit();
        }
    }

    private boolean showDeleteTextDialog() {
        // The preview is locked while the dialog is open; the confirm, decline and cancel
        // listeners receive this activity.
        textLayerView.setLock(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.delete_confirm_dialog_content));
        builder.setPositiveButton(R.string.yes, new DeleteTextConfirmListener(this)).setNegativeButton(R.string.no, new DeleteTextDeclineListener(this));
        builder.setOnCancelListener(new DeleteTextCancelListener(this));
        registerDialog(builder.create());
        return true;
    }

    @Override
    public void onButtonSelected(int buttonId) {
        switch (buttonId) {
            // The keyboard button makes the text field focusable and shows the soft keyboard. The
            // style and font buttons make it unfocusable and hide the keyboard, so their panels
            // are not covered.
            case R.id.text_keyboard_btn:
                EventLogger.logEvent("TextFragment/Keyboard");
                logger.log("choose text panel keyboard");
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                showSoftInput(true);
                break;

            case R.id.text_fontstyle_btn:
                EventLogger.logEvent("TextFragment/Style");
                logger.log("choose text panel style");
                editText.setFocusableInTouchMode(false);
                editText.setFocusable(false);
                showSoftInput(false);
                
                break;

            case R.id.text_font_btn:
                EventLogger.logEvent("TextFragment/Font");
                logger.log("choose text panel font");
                editText.setFocusableInTouchMode(false);
                editText.setFocusable(false);
                showSoftInput(false);
                break;
            default:
                break;
        }

        // Button id 0 hides the panel; any other button opens the text input layout.
        if (buttonId == 0) {
            panelVisible = false;
            textLayerView.invalidate();
        } else {
            this.showTextInputLayout(true);
            panelVisible = true;
            textLayerView.invalidate();
        }
        // The pressed button is recorded as the selected tool, including 0.
        selectedTool = buttonId;
    }
}
