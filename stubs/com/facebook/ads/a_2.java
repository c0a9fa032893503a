// Stand-in for the name that ProGuard gave to Audience Network's Ad interface (the decompiler
// added "_2"); the app only passes it around and compares it.
package com.facebook.ads;

public interface a_2 {
}
