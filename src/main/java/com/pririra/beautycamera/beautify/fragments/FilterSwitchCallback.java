/*
 * Called when a filter panel asks to switch to its counterpart panel.
 */
package com.pririra.beautycamera.beautify.fragments;

public interface FilterSwitchCallback {
    void onSwitchRequested();
}
