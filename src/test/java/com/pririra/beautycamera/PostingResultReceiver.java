package com.pririra.beautycamera;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's ResultReceiver, named in robolectric.properties for every run: Robolectric's answers
 * at once; the platform's posts the answer to the receiver's handler, which the editor's keyboard
 * handling relies on.
 */
@Implements(ResultReceiver.class)
public class PostingResultReceiver {
    @RealObject
    private ResultReceiver receiver;

    @Implementation
    protected void send(int resultCode, Bundle resultData) {
        Handler handler = ReflectionHelpers.getField(receiver, "mHandler");
        handler.post(() -> ReflectionHelpers.callInstanceMethod(receiver, "onReceiveResult",
                ReflectionHelpers.ClassParameter.from(int.class, resultCode),
                ReflectionHelpers.ClassParameter.from(Bundle.class, resultData)));
    }
}
