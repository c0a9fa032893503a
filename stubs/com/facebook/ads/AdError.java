// Stand-in for Audience Network's AdError: getErrorMessage() gives the message it was made with.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
