/*
 * Confirm and cancel outcomes of the seek bar panel, taking no arguments.
 */
package com.pririra.beautycamera.ui;

public interface SeekBarPanelCallback {

    public void onConfirm();

    public void onCancel();

}
