/*
 * Single-method callback that receives one float value.
 */
package com.pririra.beautycamera.fragments;

public interface FloatValueListener {
    void onValue(float value);
}
