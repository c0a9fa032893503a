/*
 * Robolectric tests of the rate dialog opened from the settings list. A high rating leads to the
 * store page and a low one to a feedback mail; both mark the app rated and close the dialog.
 * Cancel closes it without marking the app rated.
 */
package com.dralavia.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.SettingActivity;
import com.pririra.beautycamera.settings.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private SettingActivity activity;

    /** Opens the rate dialog from the settings page's Rate row. */
    private Dialog open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.setting_list);
        // The Rate row is taken as the third row from the end of the settings adapter.
        int rate = list.getAdapter().getCount() - 3;
        list.performItemClick(list.getAdapter().getView(rate, null, list), rate, rate);
        // Runs the main-looper tasks posted by the click, so the dialog is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void slide() {
        // Advances the main looper clock by 300 ms so the panel switch after Rate has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void fiveStarsLeadToTheStorePage() {
        Dialog dialog = open();
        // Rate stays disabled until a star value is picked.
        assertFalse(dialog.findViewById(R.id.rate_rate).isEnabled());
        dialog.findViewById(R.id.rate_1_value_5).performClick();
        assertTrue(dialog.findViewById(R.id.rate_rate).isEnabled());
        dialog.findViewById(R.id.rate_rate).performClick();
        slide();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rate_layout_review).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rate_layout_main_buttons).getVisibility());
        // Once the review panel shows, the star buttons no longer take input.
        assertFalse(dialog.findViewById(R.id.rate_1_value_1).isEnabled());

        dialog.findViewById(R.id.rate_review_rate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent uses the same store scheme and package id as AppPreferences.rateApp.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(AppPreferences.isRated(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lowStarsLeadToTheFeedbackMail() {
        Dialog dialog = open();
        dialog.findViewById(R.id.rate_1_value_2).performClick();
        dialog.findViewById(R.id.rate_rate).performClick();
        slide();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rate_layout_feedback).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rate_layout_main_buttons).getVisibility());

        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Too dark");
        dialog.findViewById(R.id.rate_feedback_send).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Too dark", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The mail subject is the string resource formatted with the chosen value, 2 here.
        assertEquals(activity.getString(R.string.rate_feedback_subject, 2),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(AppPreferences.isRated(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesWithoutMarkingTheAppRated() {
        Dialog dialog = open();
        dialog.findViewById(R.id.rate_1_value_3).performClick();
        dialog.findViewById(R.id.rate_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel must leave the Rated flag false, so the prompt can be offered again.
        assertFalse(AppPreferences.isRated(activity));
    }
}
