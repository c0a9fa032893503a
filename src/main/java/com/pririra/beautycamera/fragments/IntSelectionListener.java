/*
 * Single-method callback that receives one selected int mode.
 */
package com.pririra.beautycamera.fragments;

public interface IntSelectionListener {
    void onSelected(int mode);
}
