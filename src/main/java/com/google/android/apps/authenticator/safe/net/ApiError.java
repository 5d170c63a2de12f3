/*
 * Carries a numeric error code with its message, set by the two-argument constructor or the
 * setters, and prints both as a bracketed pair through toString.
 */
package com.google.android.apps.authenticator.safe.net;

public class ApiError {
    private int code;
    private String message;

    /**
     * Leaves code at 0 and message null until the setters are called.
     */
    public ApiError() {
    }

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "Error[code : " + code + ", msg : " + message + "]";
    }
}
