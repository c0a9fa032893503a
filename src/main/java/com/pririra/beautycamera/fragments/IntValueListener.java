/*
 * Callback taking one int; PositionModeCallback passes the chosen mode.
 */
package com.pririra.beautycamera.fragments;

public interface IntValueListener {
    void onValue(int value);
}
