package com.pririra.beautycamera.settings;

/**
 * Where the photo being edited came from.
 */
public enum PickSource {
    CAMERA,
    GALLERY
}
