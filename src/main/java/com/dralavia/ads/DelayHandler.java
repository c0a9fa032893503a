/*
 * Handler with no added behaviour; ResultAdController keeps one static instance, bound to the
 * Looper of the thread that loads that class, to post SlideInRunnable.
 */
package com.dralavia.ads;

import android.os.Handler;

final class DelayHandler extends Handler {
}
