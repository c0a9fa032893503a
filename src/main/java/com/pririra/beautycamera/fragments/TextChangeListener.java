package com.pririra.beautycamera.fragments;

/**
 * Callback that carries the new text as a String.
 */
public interface TextChangeListener {
    void onTextChanged(String text);
}
