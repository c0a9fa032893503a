/*
 * Switch callback handed to the flare panel; a switch request reopens the effect filters panel
 * through the menu fragment.
 */
package com.pririra.beautycamera.beautify.fragments;

class ShowEffectFiltersCallback implements FilterSwitchCallback {
    final MenuFragment menuFragment;

    ShowEffectFiltersCallback(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override public void onSwitchRequested() {
        menuFragment.showEffectFilters();
    }
}
