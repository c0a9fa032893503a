package com.pririra.beautycamera.camera;

import com.pririra.beautycamera.image.AppContext;

/**
 * store is built once, on first access to this class, so AppContext must already hold a context by
 * then.
 */
class StoreHolder {
    static final CameraHelper store = new CameraHelper(AppContext.getInstance().getContext());
}
