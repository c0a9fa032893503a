/*
 * Process-wide setup. It keeps a static reference to the Application, then in a fixed order
 * initializes AppContext, applies the saved language (0 by default), counts a session, installs
 * the uncaught-exception handler and Crashlytics, sets first-run flags, and may start loading
 * promotions. The first-run step also places users in a camera-as-home A/B test and passes the
 * previous and current dates to ABTestTask.
 */
package com.pririra.beautycamera;

import android.app.Application;

import io.fabric.sdk.android.Fabric;

import com.cc.promote.PromoteManager;
import com.cc.promote.data.PromoteStatus;
import com.crashlytics.android.Crashlytics;
import com.pririra.beautycamera.image.AppContext;
import com.pririra.beautycamera.settings.AppConfig;
import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.abtest.AbTestManager;
import com.dralavia.rate.AppExceptionHandler;
import com.dralavia.rate.FileUtils;
import com.dralavia.rate.LocaleUtils;
import com.dralavia.rate.analytics.GaPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BeautyCameraApplication extends Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the init steps below and any later caller of getInstance see a non-null
        // value; it is null before onCreate runs.
        instance = this;
        AppContext.init(this);
        LocaleUtils.setLanguage(this, AppPreferences.getInt(this, "Language", 0));
        AppPreferences.incrementSessionCount(this);
        installCrashHandler();
        initCrashReporting();
        initNewUserFlags();
        promoteAdIfNeeded();
    }

    private void promoteAdIfNeeded() {

        // Loads only after the next request time stored in PromoteStatus has passed.
        if (System.currentTimeMillis() - PromoteStatus.getNextRequestTime(this) > 0) {
            String appKey = "http://ad.promo-host.example/nbc";
            PromoteManager.load(this, appKey,
                    FileUtils.getStorageDir(this).getAbsolutePath());
        }

    }

    private void initNewUserFlags() {
        // NewUser defaults to true and is then stored as false, so this block runs only on the
        // first launch after install or a data wipe.
        AppConfig.isNewUser = AppPreferences.getBoolean(this, "NewUser", true);
        if (AppConfig.isNewUser) {
            AppPreferences.putBoolean(this, "NewUser", false);
            AppPreferences.putBoolean(this, "ShowBlurBg", false);
            AppPreferences.putBoolean(this, "NewDarkCorner", false);
            AppPreferences.putBoolean(this, "camera_home_ab", true);
        }
        // Checked on every launch, so users who were given the flag report their group each time,
        // not only on the first run.
        if (AppPreferences.getBoolean(this, "camera_home_ab", false)) {
            trackAbDate();
        }
    }

    private void trackAbDate() {
        Calendar calendar = Calendar.getInstance();
        // The date uses the default locale and time zone; lastDate is null if ABDate was never
        // stored.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(calendar.getTime());
        String lastDate = GaPreferences.getString(this, "ABDate", null);
        AbTestManager.getInstance(this).dispatchGroup("CameraAsHome",
                new ABTestTask(this, lastDate, today));
    }

    private void initCrashReporting() {
        // Guarded so Fabric is started only once per process.
        if (!Fabric.isInitialized()) {
            Fabric.with(this, new Crashlytics());
        }
    }

    /**
     * Installs the app's uncaught exception handler unless it is already set.
     */
    private void installCrashHandler() {
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof AppExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(this));
        }
    }
}
