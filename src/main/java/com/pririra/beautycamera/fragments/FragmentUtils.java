/*
 * Static helpers for the support FragmentManager that replace, remove and look up fragments by tag
 * and clear the back stack. Every commit uses commitAllowingStateLoss. An IllegalStateException
 * from a transaction is printed rather than thrown, so callers get no sign that a change failed.
 */
package com.pririra.beautycamera.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * Replaces whatever is currently in containerViewId. With addToBackStack, the tag also names
     * the back stack entry.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag,
                                             int containerViewId, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace removes every fragment currently added to that container before adding this one.
        transaction.replace(containerViewId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        try {
            // Unlike commit, this may run after the activity has saved its state; the change is
            // then lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void removeFragmentByTag(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A tag with no matching fragment is a no-op.
        if (fragment != null) {
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public static void popBackStack(FragmentManager fragmentManager) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued rather
        // than done before this returns.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public static Fragment findFragmentByTag(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            return null;
        }
        return fragment;
    }

}
