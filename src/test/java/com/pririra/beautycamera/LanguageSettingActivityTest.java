/*
 * Tests the language settings page under Robolectric. The page's list has three rows: a language
 * chooser, a translation help link and an acknowledgments page. The chooser dialog lists the
 * language names with the stored index checked; picking one stores the new index, closes the
 * dialog, finishes the page and starts a restart intent whose new page uses that locale. Back goes
 * to the entry screen or the camera, depending on the camera-as-home preference.
 */
package com.pririra.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.settings.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingActivityTest {

    /**
     * Builds the row's real view from the adapter and passes it to performItemClick with the
     * position as both position and id, so a listener that reads the view gets one.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void choosingALanguageStoresItAppliesItAndRestartsThePage() {
        // Stored index 1 must be English, the second entry of language_names, so its checkbox is
        // the one checked.
        AppPreferences.putInt(RuntimeEnvironment.getApplication(), "Language", 1);
        LanguageSettingActivity activity =
                Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        ListView rows = (ListView) activity.findViewById(R.id.language_list);
        assertEquals(3, rows.getAdapter().getCount());

        click(rows, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView languages = (ListView) dialog.findViewById(R.id.date_fomat_list);
        String[] names = activity.getResources().getStringArray(R.array.language_names);
        assertEquals(names.length, languages.getAdapter().getCount());
        View english = languages.getAdapter().getView(1, null, languages);
        assertEquals("English", ((TextView) english.findViewById(R.id.list_item_title)).getText().toString());
        assertTrue(((CheckBox) english.findViewById(R.id.list_item_checkbox)).isChecked());
        View german = languages.getAdapter().getView(2, null, languages);
        assertFalse(((CheckBox) german.findViewById(R.id.list_item_checkbox)).isChecked());

        // Index 2 is German. It is stored as 2, and the restarted page's configuration has the
        // "de" language.
        languages.performItemClick(german, 2, 2);
        assertFalse(dialog.isShowing());
        assertEquals(2, AppPreferences.getInt(activity, "Language", 0));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent is built into a fresh activity, because the locale is checked on the
        // new instance.
        LanguageSettingActivity restarted =
                Robolectric.buildActivity(LanguageSettingActivity.class, restart).setup().get();
        assertEquals("de", restarted.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void backGoesHomeAsLeavingSettingsDoes() {
        // With camera-as-home false, Back opens EntryActivity; with it true, Back opens
        // CameraActivity.
        AppPreferences.setCameraAsHome(RuntimeEnvironment.getApplication(), false);
        LanguageSettingActivity activity =
                Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(EntryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        AppPreferences.setCameraAsHome(RuntimeEnvironment.getApplication(), true);
        activity = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void translationHelpAndAcknowledgmentsOpenTheirPages() {
        LanguageSettingActivity activity =
                Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        ListView rows = (ListView) activity.findViewById(R.id.language_list);
        // Row 1 starts an ACTION_VIEW intent for the translation page's address.
        click(rows, 1);
        Intent translate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        assertEquals("http://translate-page.example/language/translate_bc.html", translate.getDataString());

        // Row 2 starts ThanksActivity, whose WebView loads the acknowledgments page. Its Back key
        // returns to this settings page and finishes.
        click(rows, 2);
        Intent thanks = shadowOf(activity).getNextStartedActivity();
        ThanksActivity page = Robolectric.buildActivity(ThanksActivity.class, thanks).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.More_webView);
        assertEquals("http://thanks-page.example/language/thanks_bc.html", shadowOf(webView).getLastLoadedUrl());

        page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(LanguageSettingActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
