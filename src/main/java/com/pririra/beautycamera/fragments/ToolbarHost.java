/*
 * Implemented by the activity hosting ToolbarFragment; the toolbar listeners cast getActivity() to
 * it.
 */
package com.pririra.beautycamera.fragments;

public interface ToolbarHost {
    void onLeftClick();

    void onRightClick();

    boolean isSendMode();

    boolean isCaptureForOtherApp();

    void onSendClick();
}
