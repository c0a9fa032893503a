/*
 * Implemented by activities hosting a confirm bar; click listeners cast getActivity() to it.
 */
package com.pririra.beautycamera.fragments;

public interface ConfirmBarHost {
    void onCancel();

    void onConfirm();
}
