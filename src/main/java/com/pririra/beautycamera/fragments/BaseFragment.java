/*
 * Common base for the panels. Subclasses name a layout through getLayoutRes, onCreate keeps the
 * host activity, and onCreateView inflates that layout. If inflation throws, the exception is
 * printed, hasError is set, a rating dialog helper is shown, and a null view is returned.
 */
package com.pririra.beautycamera.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralavia.rate.RateDialogHelper;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutRes();

    /**
     * Set to true only when inflating the layout threw. It then stays true for this instance.
     */
    protected boolean hasError;

    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = null;
        try {
            contentView = inflater.inflate(getLayoutRes(), container, false);
        } catch (Exception e) {
            e.printStackTrace();
            hasError = true;
            RateDialogHelper rateDialogHelper = new RateDialogHelper(getActivity());
            rateDialogHelper.show();
        }
        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the Fragment's private mChildFragmentManager field to null by reflection after
            // detaching. If the field is missing or cannot be written, the error is rethrown
            // wrapped in a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManager != null) {
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);

            }

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
