/*
 * Told when the compare button goes down and again when it is let go.
 */
package com.pririra.beautycamera.beautify.fragments;

public interface ComparePressListener {
    void onComparePressed();
    void onCompareReleased();
}
