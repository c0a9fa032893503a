/*
 * Activity side of the toolbar: it handles the toolbar's taps and picks send or share mode.
 */
package com.pririra.beautycamera.beautify.fragments;

public interface ToolBarHost {

    void onBackClicked();
    void onSendClicked();
    void onSaveClicked();
    boolean isSendMode();
    void onShareClicked();
    boolean isCaptureForOtherApp();

}
