package com.pririra.beautycamera.beautify.fragments;

/**
 * Host hooks the effect filter fragment uses for loading state, reselection and selection.
 */
public interface EffectFiltersCallback {

    boolean isLoading();

    void onReselected();

    void onSelect(int position);
}
