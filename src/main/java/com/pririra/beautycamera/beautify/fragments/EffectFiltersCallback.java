package com.pririra.beautycamera.beautify.fragments;

/**
 * Host hooks the effect filter fragment uses for loading state, cancel and selection.
 */
public interface EffectFiltersCallback {

    boolean isLoading();

    void onCancel();

    void onSelect(int position);
}
