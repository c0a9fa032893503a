package com.pririra.beautycamera.ui;

/**
 * Callback for a single argument-free action.
 */
public interface SingleActionListener {

    public void onAction();

}
