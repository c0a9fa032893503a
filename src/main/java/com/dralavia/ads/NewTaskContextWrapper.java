package com.dralavia.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Always wraps the application context. Every activity start is routed through addNewTaskFlag.
 */
@SuppressLint("NewApi")
public class NewTaskContextWrapper extends ContextWrapper {
	public NewTaskContextWrapper(Context paramContext) {
		super(paramContext.getApplicationContext());
	}

	private static void addNewTaskFlag(Intent paramIntent) {
		// Adds the bit only when absent. 268435456 is the same value as 0x10000000. A null intent
		// is ignored.
		if ((paramIntent != null)
				&& ((0x10000000 & paramIntent.getFlags()) == 0)) {
			paramIntent.addFlags(268435456);
		}
	}

	private static void addNewTaskFlags(Intent[] paramArrayOfIntent) {
		if (paramArrayOfIntent != null) {
			for (Intent intent : paramArrayOfIntent) {
				addNewTaskFlag(intent);
			}
		}
	}

	@Override
	public void startActivity(Intent paramIntent) {
		addNewTaskFlag(paramIntent);
		super.startActivity(paramIntent);
	}

	@Override
	public void startActivity(Intent paramIntent, Bundle paramBundle) {
		addNewTaskFlag(paramIntent);
		// Below API 16 the start is skipped without error.
		if (Build.VERSION.SDK_INT >= 16)
			super.startActivity(paramIntent, paramBundle);
	}

	@Override
	public void startActivities(Intent[] paramArrayOfIntent) {
		addNewTaskFlags(paramArrayOfIntent);
		// Below API 11 the starts are skipped without error.
		if (Build.VERSION.SDK_INT >= 11)
			super.startActivities(paramArrayOfIntent);
	}

	@Override
	public void startActivities(Intent[] paramArrayOfIntent,
			Bundle paramBundle) {
		addNewTaskFlags(paramArrayOfIntent);
		if (Build.VERSION.SDK_INT >= 16)
			super.startActivities(paramArrayOfIntent, paramBundle);
	}
}
