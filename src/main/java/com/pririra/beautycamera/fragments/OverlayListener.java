package com.pririra.beautycamera.fragments;

/**
 * Notified when the emoji or the text button is clicked.
 */
public interface OverlayListener {
    void onAddEmoji();

    void onAddText();
}
