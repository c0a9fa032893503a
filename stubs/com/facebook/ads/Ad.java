// Stand-in for Audience Network's Ad interface; the app only passes it around and compares it.
package com.facebook.ads;

public interface Ad {
}
