/*
 * Background-color panel. After the activity is created, it connects the color selector bar to the
 * host activity, sets the horizontal scroll strip's left margin to 13dp, and puts a
 * ConfirmBarFragment titled with the color string into the confirm slot through the child fragment
 * manager. The host activity must implement ValueChangeListener, or the cast throws.
 */
package com.pririra.beautycamera.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.ui.ColorSelectorBar;
import com.pririra.beautycamera.ui.ValueChangeListener;
import com.dralavia.rate.DisplayUtils;

public class BackgroundColorFragment extends BaseFragment {
    
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_background_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        
        ColorSelectorBar bar = getView().findViewById(R.id.color_selector_bar);
        bar.setColorSelectionListener((ValueChangeListener) activity);

        HorizontalScrollView hsv = getView().findViewById(R.id.hsv_backgroud);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hsv.getLayoutParams();
        // This overwrites whatever left margin the layout declared. The params are set back on the
        // view so that the new margin is applied.
        params.leftMargin = DisplayUtils.dpToPx(activity, 13f);
        hsv.setLayoutParams(params);

        ConfirmBarFragment confirmBarFragment = new ConfirmBarFragment();
        confirmBarFragment.setTitle(getString(R.string.color));
        FragmentUtils.replaceFragment(getChildFragmentManager(), confirmBarFragment, ConfirmBarFragment.class.getName(), R.id.confirm_layout, false);
    }

}
