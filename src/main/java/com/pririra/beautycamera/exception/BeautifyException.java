package com.pririra.beautycamera.exception;

/**
 * A failed beautify step, with the error code that ErrorHandler shows.
 */
public class BeautifyException extends Exception {
    private final int code;

    public BeautifyException(int code) {
        super("Error code " + code);
        this.code = code;
    }

    public BeautifyException(int code, Throwable cause) {
        super("Error code " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
