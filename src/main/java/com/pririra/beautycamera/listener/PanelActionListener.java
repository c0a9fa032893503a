package com.pririra.beautycamera.listener;

/**
 * Callbacks for a panel's cancel and apply buttons.
 */
public interface PanelActionListener {

    public void onCancel();

    public void onApply();
}
