package com.dralavia.abtest;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Assigns each install to group A or B of a named test. The group is drawn once and stored, so
 * every later dispatch of the same test gives the same group.
 */
public class AbTestManager {
    private final SharedPreferences prefs;

    private AbTestManager(Context context) {
        prefs = context.getSharedPreferences("ab_test", Context.MODE_PRIVATE);
    }

    /**
     * Its only state is the stored groups, so each call may build a fresh instance.
     */
    public static AbTestManager getInstance(Context context) {
        return new AbTestManager(context);
    }

    public void dispatchGroup(String testName, AbGroupListener listener) {
        String group = prefs.getString(testName, null);
        if (group == null) {
            group = new Random().nextBoolean() ? "A" : "B";
            prefs.edit().putString(testName, group).apply();
        }
        if ("A".equals(group)) {
            listener.onGroupA();
        } else {
            listener.onGroupB();
        }
    }
}
