/*
 * Callback taking one int; BlurSeekListener passes the slider level.
 */
package com.pririra.beautycamera.fragments;

public interface IntChangeListener {
    void onChanged(int level);
}
