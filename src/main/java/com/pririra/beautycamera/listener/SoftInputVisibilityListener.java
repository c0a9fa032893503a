package com.pririra.beautycamera.listener;

/**
 * Callbacks for the soft keyboard being shown and being hidden.
 */
public interface SoftInputVisibilityListener {

    public void onSoftInputShown();

    public void onSoftInputHidden();
}
