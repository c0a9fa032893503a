/*
 * Switch callback handed to the effect panel; a switch request opens the flare filters panel
 * through the menu fragment.
 */
package com.pririra.beautycamera.beautify.fragments;

class ShowFlareFiltersCallback implements FilterSwitchCallback {
    final MenuFragment menuFragment;

    ShowFlareFiltersCallback(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override public void onSwitchRequested() {
        menuFragment.showFlareFilters();
    }
}
