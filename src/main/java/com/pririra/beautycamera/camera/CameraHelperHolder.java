package com.pririra.beautycamera.camera;

import com.pririra.beautycamera.image.AppContext;

/**
 * instance is built once, on first access to this class, so AppContext must already hold a context by
 * then.
 */
class CameraHelperHolder {
    static final CameraHelper instance = new CameraHelper(AppContext.getInstance().getContext());
}
