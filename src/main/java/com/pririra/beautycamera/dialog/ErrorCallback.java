/*
 * Receives the user's choice from an error dialog: confirmed or cancelled.
 */
package com.pririra.beautycamera.dialog;

public interface ErrorCallback {
    void onConfirmed();
    void onCancelled();
}
