package com.pririra.beautycamera.ui;

/**
 * Callback that is passed the new integer value after a change.
 */
public interface ValueChangeListener {
    public void onValueChanged(int newValue);
}
