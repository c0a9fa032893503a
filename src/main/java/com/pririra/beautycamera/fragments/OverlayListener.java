package com.pririra.beautycamera.fragments;

/**
 * Notified when an overlay is shown or hidden.
 */
public interface OverlayListener {
    void onShow();

    void onHide();
}
