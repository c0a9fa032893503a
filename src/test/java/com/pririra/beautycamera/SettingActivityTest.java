/*
 * Drives the settings page under Robolectric and checks its rows, their clicks and where back
 * leads. Every test calls start(), which switches camera-as-home off and then builds the page.
 * Rows are read and clicked by position through row() and click(). The number of rows, and what
 * sits at each position, depends on whether a camera is registered with ShadowCamera and whether
 * debug has been turned on, so each test's positions hold only for its own setup. Started intents
 * are read from the activity's shadow, and the console and legal screens are built from those
 * intents.
 */
package com.pririra.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.rate.LogHelper;
import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.developer.DeveloperConsoleActivity;
import com.pririra.beautycamera.settings.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Starts the page with camera-as-home off (the Application may have turned it on). */
    static SettingActivity start() {
        // The pref is written before setup(), so the switch row and the back target are built from
        // the off state.
        AppPreferences.setCameraAsHome(RuntimeEnvironment.getApplication(), false);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    static View row(SettingActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.setting_list);
        // Passing null as convertView makes the adapter build a fresh view, so the row reflects
        // the adapter's data after a click has changed it, not a view already on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static void click(SettingActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.setting_list);
        // Position is passed as both the position and the id, and the listener receives a freshly
        // built row view.
        list.performItemClick(row(activity, position), position, position);
    }

    @Test
    public void cameraAsHomeRowFlipsThePrefAndBackFollowsIt() {
        // With one camera registered the page adds the camera-as-home switch at position 0, giving
        // 7 rows against the 6 seen when no camera exists.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SettingActivity activity = start();
        ListView list = (ListView) activity.findViewById(R.id.setting_list);
        assertEquals(7, list.getAdapter().getCount());
        assertFalse(((SwitchCompat) row(activity, 0).findViewById(R.id.list_item_switch)).isChecked());

        click(activity, 0);
        assertTrue(AppPreferences.isCameraAsHome(activity));
        assertTrue(((SwitchCompat) row(activity, 0).findViewById(R.id.list_item_switch)).isChecked());

        // With the pref now on, back starts CameraActivity and finishes the page.
        activity.findViewById(R.id.back).performClick();
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheCustomCameraThereIsNoSwitchAndBackGoesHome() {
        SettingActivity activity = start();
        // No camera is registered here, so there is no switch row and feedback moves up to
        // position 0.
        assertEquals(6, ((ListView) activity.findViewById(R.id.setting_list)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.feedback),
                ((TextView) row(activity, 0).findViewById(R.id.title_text)).getText().toString());

        activity.findViewById(R.id.back).performClick();
        assertEquals(EntryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackAndShareRowsStartTheirIntents() {
        SettingActivity activity = start();
        // In the six-row list, position 0 is feedback and position 1 is share.
        click(activity, 0);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.getDataString());

        click(activity, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=" + activity.getPackageName()));
    }

    @Test
    public void versionRowShowsTheVersionAndTenTapsOpenTheConsoleRow() {
        // A log line is written before the page starts, so the console opened later has text to
        // show.
        new LogHelper(RuntimeEnvironment.getApplication()).writeLog("camera opened");
        SettingActivity activity = start();
        // In the six-row list the version row sits at position 5.
        int version = 5;
        assertEquals(activity.getString(R.string.current_text) + ":1.0",
                ((TextView) row(activity, version).findViewById(R.id.detail_text)).getText().toString());
        // Nine taps leave 6 rows. The tenth adds the console row at position 6 and stores debug as
        // true.
        for (int i = 0; i < 9; i++) {
            click(activity, version);
        }
        assertEquals(6, ((ListView) activity.findViewById(R.id.setting_list)).getAdapter().getCount());
        click(activity, version);
        assertEquals(7, ((ListView) activity.findViewById(R.id.setting_list)).getAdapter().getCount());
        assertTrue(AppPreferences.getBoolean(activity, "debug", false));

        // Position 6 is the console row just added. The console built from its intent shows the
        // earlier log line after a space.
        click(activity, 6);
        DeveloperConsoleActivity console = Robolectric.buildActivity(DeveloperConsoleActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) console.findViewById(R.id.console_log)).getText().toString()
                .endsWith(" camera opened\n"));
    }

    @Test
    public void legalRowOpensTheLegalPageWithItsProgressBar() {
        SettingActivity settings = start();
        // Position 4 is the legal row in the six-row list.
        click(settings, 4);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class, intent).setup().get();
        WebView webView = (WebView) legal.findViewById(R.id.More_webView);
        assertEquals("http://legal-page.example/legal/legal_bc.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, legal.progressBar.getVisibility());
        // The bar stays visible until the chrome client reports progress 100, which hides it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, legal.progressBar.getVisibility());

        // Back on the legal page starts the settings page again.
        legal.onBackPressed();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(legal).getNextStartedActivity().getComponent().getClassName());
    }
}
