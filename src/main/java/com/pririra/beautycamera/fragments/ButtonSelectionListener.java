/*
 * Receives a chosen button id; TextFragment also sends 0 when no tab is selected.
 */
package com.pririra.beautycamera.fragments;

public interface ButtonSelectionListener {
    void onButtonSelected(int buttonId);
}
