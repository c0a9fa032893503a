/*
 * Context wrapper handed to native ads that always runs on the application context and adds
 * FLAG_ACTIVITY_NEW_TASK to every intent it starts, since starting an activity from a non-Activity
 * context without that flag makes Android throw. The overloads with options and the activity-array
 * overloads skip the start entirely below their API level.
 */
package com.dralavia.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

@SuppressLint("NewApi")
public class NewTaskContextWrapper extends ContextWrapper {
	public NewTaskContextWrapper(Context context) {
		// Only the application context is kept, so the wrapper does not hold the given Activity.
		super(context.getApplicationContext());
	}

	private static void addNewTaskFlag(Intent intent) {
		// Adds the bit only when absent. A null intent is ignored.
		if ((intent != null)
				&& ((Intent.FLAG_ACTIVITY_NEW_TASK & intent.getFlags()) == 0)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

	private static void addNewTaskFlags(Intent[] intents) {
		if (intents != null) {
			for (Intent intent : intents) {
				addNewTaskFlag(intent);
			}
		}
	}

	@Override
	public void startActivity(Intent intent) {
		addNewTaskFlag(intent);
		super.startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent, Bundle options) {
		addNewTaskFlag(intent);
		// Below JELLY_BEAN nothing is started; the flag has still been added to the caller's
		// intent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			super.startActivity(intent, options);
	}

	@Override
	public void startActivities(Intent[] intents) {
		addNewTaskFlags(intents);
		// Below HONEYCOMB the intents are flagged but none is started.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			super.startActivities(intents);
	}

	@Override
	public void startActivities(Intent[] intents,
			Bundle options) {
		addNewTaskFlags(intents);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			super.startActivities(intents, options);
	}
}
