package com.pririra.beautycamera.beautify.fragments;

/**
 * Host hooks the flare filter fragment uses for loading state, reselection and selection.
 */
public interface FlareFiltersCallback {

    boolean isLoading();

    void onReselected();

    void onSelect(int position);
}
