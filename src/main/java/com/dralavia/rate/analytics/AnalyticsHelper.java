/*
 * Sends Google Analytics screen views, events and exceptions through static entry points, each
 * routed to one or more fixed tracker ids. The public methods pick the ids, adding a second id
 * when AppConfig.trackSecondary is set, and then call the private send methods. Each send gets the
 * lazily made singleton, returns early below API ECLAIR, builds a tracker for the id and sends one
 * hit. Any Exception or ExceptionInInitializerError from the SDK is printed and swallowed, so
 * callers never see a failure. The analytics and tracker fields hold only the most recently
 * created instances.
 */
package com.dralavia.rate.analytics;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.pririra.beautycamera.settings.AppConfig;

import java.util.HashMap;

public class AnalyticsHelper {

	private static AnalyticsHelper instance = null;
	private static HashMap<String, Object> extras = null;

	private GoogleAnalytics analytics;
	private Tracker tracker;

	private AnalyticsHelper() {

	}

	/**
	 * Always sends to the -20 id, and also to -21 when secondary tracking is on.
	 */
	public static void trackScreen(Context context, String screenName) {
		sendScreen("UA-XXXXXXXX-20", context, screenName);
		if (AppConfig.trackSecondary) {
			sendScreen("UA-XXXXXXXX-21", context, screenName);
		}
	}

	public static void trackException(Context context, String description, Throwable cause,
			boolean fatal) {
		sendException("UA-XXXXXXXX-20", context, description, cause, fatal);
	}

	public static void trackEvent(Context context, String category, String action, String label) {
		// Plain events carry a value of 0.
		trackEventWithValue(context, category, action, label, 0l);
	}

	public static void trackErrorCode(Context context, int errorCode) {
		// The code becomes the action as a decimal string; for example, 404 is sent as action
		// "404" with an empty label and a value of 0.
		sendEvent("UA-XXXXXXXX-23", context, "ErrorCode", "" + errorCode, "", 0l);
	}

	public static void trackScreenSecondary(Context context, String screenName) {
		sendScreen("UA-XXXXXXXX-24", context, screenName);
	}

	public static void trackEventWithValue(Context context, String category, String action,
			String label, Long value) {
		sendEvent("UA-XXXXXXXX-20", context, category, action, label, value);
		if (AppConfig.trackSecondary) {
			sendEvent("UA-XXXXXXXX-21", context, category, action, label, value);
		}
	}

	public static void trackDebugEvent(Context context, String category, String action,
			String label) {
		// Goes only to the -22 id, which createTracker samples, and is also written to logcat
		// under the tag GA as category--action--label.
		sendEvent("UA-XXXXXXXX-22", context, category, action, label, 0l);
		Log.d("GA", category + "--" + action + "--" + label);
	}

	// Actual logging method means to communicate with SDK
	private static void sendScreen(String id, Context context, final String screenName) {
		// Logs the screen name under the context's class name before the API check, so it reaches
		// logcat even when no hit is sent.
		if (context != null && context.getClass() != null) {
			Log.i("" + context.getClass().getName(), screenName);
		}
		AnalyticsHelper helper = AnalyticsHelper.getInstance();
		if (helper == null || !helper.isSdkSupported()) {
			return;
		}

		try {
			Tracker tracker = helper.createTracker(context, id);
			tracker.setScreenName(screenName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (ExceptionInInitializerError e) {

			// Caught apart from Exception because it is an Error; a failing SDK class initializer
			// ends here instead of reaching the caller.
			e.printStackTrace();
		}
	}

	// Actual logging method means to communicate with SDK
	private static void sendException(String id, Context context, String description, Throwable cause,
			boolean fatal) {

		AnalyticsHelper helper = AnalyticsHelper.getInstance();
		if (helper == null || !helper.isSdkSupported()) {
			return;
		}

		try {
			// getDescription builds the hit's description text from description and cause.
			StandardExceptionParser standardExceptionParser = new StandardExceptionParser(context, null);

			Tracker tracker = helper.createTracker(context, id);
			tracker.send(new HitBuilders.ExceptionBuilder().setDescription(standardExceptionParser.getDescription(description, cause))
			        .setFatal(fatal).build());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (ExceptionInInitializerError e) {

			e.printStackTrace();
		}
	}

	// Actual logging method means to communicate with SDK
	private static void sendEvent(String id, Context context, String category, String action, String label,
			Long value) {
		AnalyticsHelper helper = AnalyticsHelper.getInstance();
		if (helper == null || !helper.isSdkSupported()) {
			return;
		}
		try {
			// Google Analytics based log
			Tracker tracker = helper.createTracker(context, id);
			tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());

		} catch (Exception e) {
			e.printStackTrace();
		} catch (ExceptionInInitializerError e) {
			e.printStackTrace();
		}

	}

	// Singleton instance getter
	private static AnalyticsHelper getInstance() {
		// Made on the first call and reused on every later call.
		if (instance == null) {
			instance = new AnalyticsHelper();
		}

		return instance;
	}

	// Check if sdk is supported or not.
	private boolean isSdkSupported() {
		// ECLAIR is API level 5; on any lower level, every send returns without a hit.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	// Google Analytics tracker
	private Tracker createTracker(Context context, String id) {
		// A new tracker is made on every send and stored in the fields, replacing the previous
		// one.
		analytics = GoogleAnalytics.getInstance(context);
		tracker = analytics.newTracker(id);
		if ("UA-XXXXXXXX-22".equals(id)) {
			// Hits to the -22 id, which trackDebugEvent uses, are sampled at 10 percent.
			tracker.setSampleRate(10.0);
		}
		return tracker;
	}
}
