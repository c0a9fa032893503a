/*
 * Static wrappers that read and write boolean and string values in a private SharedPreferences
 * file named GA_PREFER. Writes use commit(), which saves synchronously on the calling thread
 * before returning, and reads return def when the key is absent.
 */
package com.dralavia.rate.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class GaPreferences {

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("GA_PREFER", Context.MODE_PRIVATE);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean def) {
		return getPrefs(context).getBoolean(key, def);
	}

	public static void putString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String def) {
		return getPrefs(context).getString(key, def);
	}

}
