/*
 * Hosts the editor's bottom menu: four tab buttons, a sliding indicator and a child container that
 * shows one sub-panel at a time. Choosing a tab goes through selectMenuItem, which greys the old
 * button, tints the new one, schedules an IndicatorLayoutListener to move the indicator and swaps
 * the matching panel into the sub_menu container, handing it the listener stored by the setters.
 * The flare panel has no button of its own and is shown under the filter tab. The effect and flare
 * panels swap with each other through switch callbacks that call back into showEffectFilters and
 * showFlareFilters. The selected and previous tab ids are not cleared on detach.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.fragments.FragmentUtils;
import com.pririra.beautycamera.settings.AppPreferences;

public class MenuFragment extends BaseFragment {

    private MenuActionListener menuListener;
    /**
     * Tab that was selected before the current one; reselectPrevious returns to it.
     */
    private int previousId;
    /**
     * Id of the current tab. A value of 0 means none is selected yet, and initMenuButtons turns it
     * into the filter tab. It may hold menu_flare, which is shown under the filter button.
     */
    private int selectedId;
    private ColorAdjustActions colorAdjustListener;
    private CropRotateActions cropRotateListener;
    private EffectFiltersCallback effectFiltersListener;
    private FlareFiltersCallback flareFiltersListener;
    private ImageView smoothButton;
    private ImageView filterButton;
    private ImageView colorButton;
    private ImageView rotateButton;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Package-visible so IndicatorLayoutListener can move it. It is nulled on detach so that a
     * pending layout listener skips its work.
     */
    ImageView indicator;

    @Override protected int getLayoutRes() {
        return R.layout.menu;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMenuButtons();
    }

    public void initMenuButtons() {
        View view = getView();

        // A single listener instance is shared by all four buttons.
        View.OnClickListener listener = new MenuClickListener(this);

        smoothButton = view.findViewById(R.id.menu_smooth);
        smoothButton.setOnClickListener(listener);
        filterButton = view.findViewById(R.id.menu_filter);
        filterButton.setOnClickListener(listener);
        colorButton = view.findViewById(R.id.menu_color);
        colorButton.setOnClickListener(listener);
        rotateButton = view.findViewById(R.id.menu_rotate);
        rotateButton.setOnClickListener(listener);

        // Every tab starts grey, and the selectMenuItem call at the end tints only the chosen one.
        smoothButton.setColorFilter(getResources().getColor(R.color.gray_bd),
            PorterDuff.Mode.MULTIPLY);
        filterButton.setColorFilter(getResources().getColor(R.color.gray_bd),
            PorterDuff.Mode.MULTIPLY);
        colorButton.setColorFilter(getResources().getColor(R.color.gray_bd),
            PorterDuff.Mode.MULTIPLY);
        rotateButton.setColorFilter(getResources().getColor(R.color.gray_bd),
            PorterDuff.Mode.MULTIPLY);

        indicator = view.findViewById(R.id.menu_indicator);

        if (selectedId == 0) {
            selectedId = filterButton.getId();
        }

        ImageView darkCornerIcon = view.findViewById(R.id.color_new_feature);
        // A key that has never been written reads as true, so the badge shows until the colour tab
        // is first opened, because that case stores false under the same key.
        if (AppPreferences.getBoolean(getActivity(), "NewDarkCorner", true)) {
            darkCornerIcon.setVisibility(View.VISIBLE);
        } else {
            darkCornerIcon.setVisibility(View.GONE);
        }

        // the flare panel is reached through the filter button
        if (selectedId == R.id.menu_flare) {
            selectMenuItem(view.findViewById(R.id.menu_filter));
        } else {
            selectMenuItem(view.findViewById(selectedId));
        }
    }

    /**
     * Switches to the smooth tab while remembering where to return. If smooth is already selected,
     * previousId is set to smooth so a later reselectPrevious does nothing; otherwise
     * selectMenuItem moves the current id into previousId.
     */
    public void resetToSmooth() {
        boolean alreadySmooth = selectedId == R.id.menu_smooth;
        if (alreadySmooth) {
            previousId = R.id.menu_smooth;
        } else {
            selectMenuItem(smoothButton);
        }
    }

    /**
     * Example: filter is selected at start; tapping color makes previousId filter and selectedId
     * color; resetToSmooth then makes previousId color, and reselectPrevious reopens the colour
     * tab.
     */
    public void reselectPrevious() {
        // Returns at once when the fragment is not added, because the view lookups below need its
        // view.
        if (!isAdded()) return;

        if (previousId != R.id.menu_smooth) {
            if (previousId == R.id.menu_flare) {
                selectMenuItem(getView().findViewById(R.id.menu_filter));
            } else {
                selectMenuItem(getView().findViewById(previousId));
            }
        }
    }

    /**
     * v must be an ImageView whose id is one of the menu tabs, since it is cast below and its id
     * picks the panel.
     */
    void selectMenuItem(View v) {
        final int id = v.getId();

        // Centres the indicator under v once v has been laid out.
        getView().getViewTreeObserver()
            .addOnGlobalLayoutListener(new IndicatorLayoutListener(this, v));

        // deselect previous item
        if (selectedId != id) {
            // Flare has no button of its own, so moving away from it to any tab other than filter
            // greys the filter button that stood in for it.
            if (selectedId == R.id.menu_flare && id != R.id.menu_filter) {
                ImageView filterButton = getView().findViewById(R.id.menu_filter);
                filterButton.setColorFilter(getResources().getColor(R.color.gray_bd),
                    PorterDuff.Mode.MULTIPLY);
            } else {
                // This is reached only when the tab changes. Choosing the current tab again skips
                // it and keeps both ids, but the panel below is still rebuilt.
                ImageView previousButton = getView().findViewById(selectedId);
                previousButton.setColorFilter(getResources().getColor(R.color.gray_bd),
                    PorterDuff.Mode.MULTIPLY);
                previousId = selectedId;
                selectedId = id;
            }
        }

        // The chosen button is always tinted, even when it was already the selected one.
        ImageView currentButton = (ImageView) v;
        currentButton.setColorFilter(getResources().getColor(R.color.seekbar_bg_selected),
            PorterDuff.Mode.MULTIPLY);

        FragmentManager manager = getChildFragmentManager();
        // With no menu listener set, the buttons and indicator still change but no panel is
        // swapped in, so setMenuListener must be called before the first selection for panels to
        // appear.
        if (menuListener != null) {
            switch (id) {
                case R.id.menu_smooth: {
                    BeautifyFragment beautifyFragment = new BeautifyFragment();
                    // The beautify panel gets the seek bar listener held at this moment; a
                    // listener set later reaches only panels created afterwards.
                    beautifyFragment.setSeekBarListener(seekBarListener);
                    FragmentUtils.replaceFragment(manager, beautifyFragment,
                        BeautifyFragment.class.getName(), R.id.sub_menu, false);
                    menuListener.onSmoothSelected(v);
                    break;
                }
                case R.id.menu_filter: {
                    showEffectFilters();
                    break;
                }
                case R.id.menu_flare: {
                    showFlareFilters();
                    // falls through: the color panel is opened afterwards as well
                }
                case R.id.menu_color: {
                    // The first visit to the colour tab hides the new-feature badge and stores
                    // false, so initMenuButtons keeps the badge hidden from then on.
                    if (AppPreferences.getBoolean(getActivity(), "NewDarkCorner", true)) {
                        ImageView darkCornerIcon = getView().findViewById(R.id.color_new_feature);
                        darkCornerIcon.setVisibility(View.GONE);
                        AppPreferences.putBoolean(getActivity(), "NewDarkCorner", false);
                    }

                    ColorAdjustFragment colorFragment = new ColorAdjustFragment();
                    colorFragment.setCallback(colorAdjustListener);
                    FragmentUtils.replaceFragment(manager, colorFragment,
                        ColorAdjustFragment.class.getName(), R.id.sub_menu, false);
                    menuListener.onColorSelected(v);
                    break;
                }
                case R.id.menu_rotate: {
                    CropAndRotateFragment rotateFragment = new CropAndRotateFragment();
                    rotateFragment.setCallback(cropRotateListener);
                    FragmentUtils.replaceFragment(manager, rotateFragment,
                        CropAndRotateFragment.class.getName(), R.id.sub_menu, false);
                    menuListener.onRotateSelected(v);
                    break;
                }
            }
        }
    }

    /**
     * Shows the effect filters panel; its switch callback switches to the flare panel. menuListener
     * must be set before calling.
     */
    final void showEffectFilters() {
        FragmentManager manager = getChildFragmentManager();
        EffectFiltersFragment filtersFragment = new EffectFiltersFragment();
        filtersFragment.setCallback(effectFiltersListener);
        // The effect panel's switch request opens the flare panel, and the flare panel's request
        // opens this one again. The user toggles between them without selectedId changing.
        filtersFragment.setSwitchCallback(new ShowFlareFiltersCallback(this));
        FragmentUtils.replaceFragment(manager, filtersFragment,
            EffectFiltersFragment.class.getName(), R.id.sub_menu, false);
        // The filter button view is reported whether this was reached from the tab or from the
        // flare panel's switch request.
        menuListener.onFilterSelected(getView().findViewById(R.id.menu_filter));
    }

    /**
     * Shows the flare filters panel; its switch callback switches back to the effect panel.
     * menuListener must be set before calling.
     */
    final void showFlareFilters() {
        FlareFiltersFragment flareFragment = new FlareFiltersFragment();
        flareFragment.setCallback(flareFiltersListener);
        flareFragment.setSwitchCallback(new ShowEffectFiltersCallback(this));
        FragmentUtils.replaceFragment(getChildFragmentManager(), flareFragment,
            FlareFiltersFragment.class.getName(), R.id.sub_menu, false);
        // The option passed is whatever view carries the menu_flare id in this fragment's layout.
        menuListener.onFlareSelected(getView().findViewById(R.id.menu_flare));
    }

    /**
     * Each listener setter only stores its value. The value reaches a panel when selectMenuItem or
     * a show method next creates that panel, not panels already on screen.
     */
    public void setMenuListener(MenuActionListener listener) {
        this.menuListener = listener;
    }

    public void setColorAdjustListener(ColorAdjustActions adjustListener) {
        this.colorAdjustListener = adjustListener;
    }

    public void setCropRotateListener(CropRotateActions listener) {
        this.cropRotateListener = listener;
    }

    public void setEffectFiltersListener(EffectFiltersCallback listener) {
        this.effectFiltersListener = listener;
    }

    public void setFlareFiltersListener(FlareFiltersCallback listener) {
        this.flareFiltersListener = listener;
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    /**
     * Each getter finds its panel by the class-name tag that selectMenuItem or the show methods
     * used when adding it.
     */
    public EffectFiltersFragment getEffectFiltersFragment() {
        return (EffectFiltersFragment) findChildFragment(EffectFiltersFragment.class.getName());
    }

    public FlareFiltersFragment getFlareFiltersFragment() {
        return (FlareFiltersFragment) findChildFragment(FlareFiltersFragment.class.getName());
    }

    public BeautifyFragment getBeautifyFragment() {
        return (BeautifyFragment) findChildFragment(BeautifyFragment.class.getName());
    }

    public Fragment findChildFragment(String name) {
        return FragmentUtils.findFragmentByTag(getChildFragmentManager(), name);
    }

    /**
     * Read by initMenuButtons when the view is created; a value of menu_flare opens under the
     * filter tab.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Drops the view references. selectedId and previousId are kept, so initMenuButtons on a new
     * view returns to the same tab.
     */
    @Override public void onDetach() {
        super.onDetach();
        smoothButton = null;
        filterButton = null;
        colorButton = null;
        rotateButton = null;
        indicator = null;
    }
}
