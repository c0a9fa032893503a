// Stand-in for Crashlytics' kit: records nothing.
package com.crashlytics.android;

public class Crashlytics {
}
