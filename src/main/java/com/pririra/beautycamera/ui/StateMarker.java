package com.pririra.beautycamera.ui;

/**
 * Declares no methods; implementing it adds no behaviour.
 */
public interface StateMarker {
}
