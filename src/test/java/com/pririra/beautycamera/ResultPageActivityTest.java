/*
 * Tests the page shown after a photo is saved. Each test writes a 64x48 JPEG into the cache and
 * starts the page with an action, that file as data and an orgFilePath extra. Share targets are
 * faked as installed apps through ShadowPackageManager. The tests cover direct share intents, the
 * chooser fallback, the storage permission tip, opening the photo, Back routing by action, the
 * rate prompt by session count, and the ad slots and interstitial counters. The ad test flag and
 * the interstitial singleton are static, so tearDown resets both.
 */
package com.pririra.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.ads.InterstitialManager;
import com.google.android.gms.ads.AdRequest;
import com.pririra.beautycamera.settings.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultPageActivityTest {
    /**
     * The action picks Back's target: the filter result returns to BeautyCameraActivity and the
     * sticker result to ImageEditActivity.
     */
    private static final String FILTER_RESULT = "com.pririra.beautycamera.action_filter_edit_result";
    private static final String STICKER_RESULT = "com.pririra.beautycamera.action_sticker_edit_result";
    private static final String INSTAGRAM = "com.instagram.android";

    /**
     * Initialised per test instance, after Robolectric has set up the application.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private Uri imageUri;

    @Before
    public void setUp() throws Exception {
        File file = new File(app.getCacheDir(), "BC_result.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        imageUri = Uri.fromFile(file);
        // Session 1 keeps the rate prompt, expected only on sessions 4 and 10, away from tests
        // that do not set it.
        AppPreferences.putInt(app, "SessionCount", 1);
    }

    @After
    public void tearDown() {
        AdRequest.testFill = false;
        InterstitialManager.getInstance().release();
    }

    private ActivityController<ResultPageActivity> controller(String action) {
        // This Intent constructor sets the action, the data and the explicit component in one
        // call.
        Intent intent = new Intent(action, imageUri, app, ResultPageActivity.class);
        intent.putExtra("orgFilePath", "/sdcard/original.jpg");
        return Robolectric.buildActivity(ResultPageActivity.class, intent);
    }

    private ResultPageActivity start(String action) {
        ResultPageActivity activity = controller(action).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String pkg, String activityName) throws Exception {
        install(pkg, activityName, new IntentFilter(Intent.ACTION_SEND, "image/*"));
    }

    private void install(String pkg, String activityName, IntentFilter filter) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(pkg, activityName);
        // addActivityIfNotPresent lets one package take several activities. CATEGORY_DEFAULT is
        // added because implicit startActivity only resolves activities whose filters carry it.
        pm.addActivityIfNotPresent(component);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    private void assertSharesPhoto(Intent intent, String type) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(type, intent.getType());
        assertEquals(imageUri, intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void opensWithTheSavedPhotoAndFinishesWithoutOne() throws Exception {
        // Waits up to 250 rounds of 20 ms for the thumbnail. The check is on aspect ratio, 64/48 ≈
        // 1.333 within 0.05, so any scaled size passes.
        ResultPageActivity activity = start(FILTER_RESULT);
        ImageView thumbnail = activity.findViewById(R.id.results_page_thumbnail);
        for (int i = 0; i < 250 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertEquals(64f / 48f, shown.getWidth() / (float) shown.getHeight(), 0.05f);

        // Android runs no later lifecycle step after finish() in onCreate.
        Intent noData = new Intent(app, ResultPageActivity.class);
        // With no data the page finishes in onCreate, so only create() is run.
        assertTrue(Robolectric.buildActivity(ResultPageActivity.class, noData).create().get().isFinishing());
    }

    @Test
    public void eachShareButtonSendsThePhotoToItsApp() throws Exception {
        // Packages and ids line up by index. Index 2 expects image/jpeg and index 0 expects
        // request code 4; the others record -1, which is what a plain start records.
        String[] packages = {INSTAGRAM, "com.whatsapp", "com.facebook.orca", "com.facebook.katana",
                "com.twitter.android"};
        int[] ids = {R.id.share_with_instagram, R.id.share_with_whatsapp, R.id.share_with_messenger,
                R.id.share_with_facebook, R.id.share_witdh_twitter};
        for (String pkg : packages) {
            install(pkg, pkg + ".ShareActivity");
        }
        install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        install("com.example.mail", "com.example.mail.Compose", mail);
        ResultPageActivity activity = start(FILTER_RESULT);
        // The home button stays hidden until something is shared, and is visible after the buttons
        // below.
        assertEquals(View.GONE, activity.findViewById(R.id.results_page_btn_home).getVisibility());

        for (int i = 0; i < ids.length; i++) {
            click(activity, ids[i]);
            IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
            assertSharesPhoto(sent.intent, i == 2 ? "image/jpeg" : "image/*");
            assertEquals(packages[i], sent.intent.getPackage());
            assertEquals(i == 0 ? 4 : -1, sent.requestCode);
        }
        click(activity, R.id.share_with_wechat);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertSharesPhoto(sent, "image/*");
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        click(activity, R.id.share_with_wechat_moments);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.share_with_email);
        sent = shadowOf(activity).getNextStartedActivity();
        assertSharesPhoto(sent, "image/*");
        // Email sends the photo intent with a selector whose data uses the mailto scheme, so only
        // mail apps resolve it.
        assertEquals("mailto", sent.getSelector().getData().getScheme());
        click(activity, R.id.share_with_other);
        sent = shadowOf(activity).getNextStartedActivity();
        // The last button always wraps the share intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        assertSharesPhoto((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT), "image/*");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.results_page_btn_home).getVisibility());
    }

    @Test
    public void anAppThatIsNotInstalledGetsTheChooser() {
        ResultPageActivity activity = start(FILTER_RESULT);

        // With no app installed, the button falls back to a chooser whose inner intent names no
        // package.
        click(activity, R.id.share_with_whatsapp);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        Intent shared = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertSharesPhoto(shared, "image/*");
        assertNull(shared.getPackage());
    }

    @Test
    public void instagramWithoutStoragePermissionShowsTheTipThatOpensItsSettings() throws Exception {
        install(INSTAGRAM, INSTAGRAM + ".ShareActivity");
        ResultPageActivity activity = start(FILTER_RESULT);
        click(activity, R.id.share_with_instagram);
        IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();

        // A cancelled result for request 4, while the app has not been granted storage read
        // permission, brings up the tip. Its positive button opens that package's app details
        // settings.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.instagram_permission_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + INSTAGRAM, settings.getData().toString());

        // With the permission granted, or for another request, no tip.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(INSTAGRAM);
        info.requestedPermissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        activity.onActivityResult(4, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(5, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void thumbnailOpensThePhotoAndSavedShowsItsTip() {
        ResultPageActivity activity = start(FILTER_RESULT);

        click(activity, R.id.results_page_thumbnail);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(imageUri, view.getData());
        assertEquals("image/*", view.getType());

        click(activity, R.id.saved_btn);
        assertEquals(app.getString(R.string.saved_text), ShadowToast.getTextOfLatestToast());
        // The saved tip is a toast at the top centre, and tapping it also shows the home button.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.results_page_btn_home).getVisibility());
    }

    @Test
    public void homeGoesToTheEntryScreenAndBackToTheEditorThatMadeTheResult() {
        ResultPageActivity activity = start(FILTER_RESULT);
        // Home opens EntryActivity and finishes.
        click(activity, R.id.results_page_btn_home);
        assertEquals(EntryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = start(FILTER_RESULT);
        click(activity, R.id.results_page_btn_back);
        assertBackTo(activity, BeautyCameraActivity.class);

        activity = start(STICKER_RESULT);
        // A true return means the page handled the Back key itself.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertBackTo(activity, ImageEditActivity.class);

        // Another action: Back keeps the page open.
        activity = start(Intent.ACTION_VIEW);
        click(activity, R.id.results_page_btn_back);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * Back passes orgFilePath through unchanged and uses the backfromresult action.
     */
    private static void assertBackTo(Activity activity, Class<?> editor) {
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(editor.getName(), back.getComponent().getClassName());
        assertEquals("com.pririra.beautycamera.backfromresult", back.getAction());
        assertEquals("/sdcard/original.jpg", back.getStringExtra("orgFilePath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratePromptAppearsOnTheFourthAndTenthSessionUnlessRated() {
        // Sessions 4 and 10 must show the rate dialog and 5 must not. ShadowDialog.reset between
        // runs makes the next start's latest dialog its own, so session 5 sees null.
        for (int session : new int[] {4, 10, 5}) {
            AppPreferences.putInt(app, "SessionCount", session);
            ResultPageActivity activity = start(FILTER_RESULT);
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean shown = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rate_main_tip) != null;
            assertEquals("session " + session, session != 5, shown);
            if (dialog != null) {
                dialog.dismiss();
            }
            ShadowDialog.reset();
        }
        // The prompt takes the place of the interstitial: only the visit in session 5 counts.
        assertEquals(1, AppPreferences.getAdCount(app));
        AppPreferences.putInt(app, "SessionCount", 4);
        AppPreferences.setRated(app);
        start(FILTER_RESULT);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAdsThePageShowsWithEmptyAdSlots() {
        ResultPageActivity activity = start(FILTER_RESULT);
        // Two seconds of looper time let delayed ad work run. With no ads filled, both slots stay
        // empty, the recommendation header stays gone and the page stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ads_view_layout)).getChildCount());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ad_layout_medium_rectangle)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.text_recommended_for_you).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyAShownPageHearsOfNewAds() {
        // setup() resumes the page, so it is counted in listening. Pause drops the count by one,
        // resume restores it, and destroy drops it again.
        ActivityController<ResultPageActivity> page = controller(FILTER_RESULT).setup();
        int listening = pagesToldOfANewAd();

        page.pause();
        assertEquals(listening - 1, pagesToldOfANewAd());
        page.resume();
        assertEquals(listening, pagesToldOfANewAd());
        page.pause().stop().destroy();
        assertEquals(listening - 1, pagesToldOfANewAd());
    }

    /** Sends what the ad pool sends when an ad is ready; returns how many result pages heard it. */
    private int pagesToldOfANewAd() {
        // Clearing the log first makes the count cover only this broadcast.
        ShadowLog.clear();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.dralavia.facebook.nativead"));
        shadowOf(Looper.getMainLooper()).idle();
        int heard = 0;
        // Each listening page logs one line under the Activity tag per broadcast it receives.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Activity")) {
            if ("received native ad broadcast".equals(item.msg)) {
                heard++;
            }
        }
        return heard;
    }

    @Test
    public void anInterstitialIsShownOnlyOnDueVisits() {
        // Ads fill in this test. Starting from AdCount 1, the first visit raises it to 2.
        AdRequest.testFill = true;
        AppPreferences.putInt(app, "AdCount", 1);
        ActivityController<ResultPageActivity> page = controller(FILTER_RESULT).setup();
        assertEquals(2, AppPreferences.getAdCount(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Count 2 is due, but nothing was loaded on the visit before: this visit asks for one.
        page.pause().resume();
        assertEquals(2, AppPreferences.getAdCount(app));
        assertEquals(0L, lastAdTime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // On the next resume the count moves to 3 and an interstitial is shown, recording a
        // non-zero time. The visit after that raises the count to 4 without showing one, so the
        // time stays the same.
        page.pause().resume();
        assertEquals(3, AppPreferences.getAdCount(app));
        long shownAt = lastAdTime();
        assertTrue(shownAt > 0);

        page.pause().resume();
        assertEquals(4, AppPreferences.getAdCount(app));
        assertEquals(shownAt, lastAdTime());
    }

    private long lastAdTime() {
        // 0 is returned while no interstitial has been shown.
        return AppPreferences.getPreferences(app).getLong("LastAdTime", 0L);
    }
}
