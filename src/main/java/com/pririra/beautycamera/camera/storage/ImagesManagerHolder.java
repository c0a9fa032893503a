/*
 * Holds the shared ImagesManager, created when this class is first initialized.
 */
package com.pririra.beautycamera.camera.storage;

class ImagesManagerHolder {
    static ImagesManager instance = new ImagesManager();
}
