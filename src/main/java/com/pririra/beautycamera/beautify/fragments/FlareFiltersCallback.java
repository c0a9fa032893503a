package com.pririra.beautycamera.beautify.fragments;

/**
 * Host hooks the flare filter fragment uses for loading state, cancel and selection.
 */
public interface FlareFiltersCallback {

    boolean isLoading();

    void onCancel();

    void onSelect(int position);
}
