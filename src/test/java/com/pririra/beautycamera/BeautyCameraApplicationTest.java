/*
 * Checks what the application's onCreate writes to preferences on a first start and on a later
 * start, for each of the two camera-as-home test groups. Each test wipes the three preference
 * files and sets the group, then calls onCreate directly on the running application so that call
 * counts as a first start. In the first test a second onCreate call stands for a later start.
 */
package com.pririra.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.rate.analytics.GaPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BeautyCameraApplicationTest {
    /**
     * The running Robolectric application is cast to this app's class, so onCreate can be called
     * on it again to replay a start.
     */
    private final BeautyCameraApplication app =
            (BeautyCameraApplication) RuntimeEnvironment.getApplication();

    /** Forgets the start that Robolectric made, so the next onCreate is a first start in group. */
    private void freshInstallInGroup(String group) {
        for (String file : new String[] {"BeautyCamera", "GA_PREFER", "ab_test"}) {
            // commit finishes each write before the next step, so onCreate sees empty files.
            app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
        }
        app.getSharedPreferences("ab_test", Context.MODE_PRIVATE).edit()
                .putString("CameraAsHome", group).commit();
    }

    @Test
    public void firstStartSetsTheNewUserFlagsOnceAndGroupAMakesTheCameraHome() {
        freshInstallInGroup("A");
        app.onCreate();
        SharedPreferences prefs = AppPreferences.getPreferences(app);
        // These flags default to true here, so they read false only once the first start has run.
        assertFalse(prefs.getBoolean("NewUser", true));
        assertFalse(prefs.getBoolean("ShowBlurBg", true));
        assertFalse(prefs.getBoolean("NewDarkCorner", true));
        assertTrue(prefs.getBoolean("camera_home_ab", false));
        assertTrue(AppPreferences.isCameraAsHome(app));
        // The group date is stored as today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                GaPreferences.getString(app, "ABDate", null));
        assertEquals(1, AppPreferences.getSessionCount(app));

        // A later start leaves what the user changed since.
        AppPreferences.setCameraAsHome(app, false);
        AppPreferences.putBoolean(app, "ShowBlurBg", true);
        app.onCreate();
        assertFalse(AppPreferences.isCameraAsHome(app));
        assertTrue(prefs.getBoolean("ShowBlurBg", false));
        assertEquals(2, AppPreferences.getSessionCount(app));
    }

    @Test
    public void groupBKeepsTheEntryScreenAsHome() {
        freshInstallInGroup("B");
        app.onCreate();
        assertFalse(AppPreferences.isCameraAsHome(app));
        // The start in group B is still marked as done; only the home stays the entry screen.
        assertTrue(AppPreferences.getBoolean(app, "camera_home_ab", false));
    }
}
