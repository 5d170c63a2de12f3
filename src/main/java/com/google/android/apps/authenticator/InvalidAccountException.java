package com.google.android.apps.authenticator;

/**
 * Thrown when a code is asked for an account that is not stored, or whose secret cannot be used.
 */
public class InvalidAccountException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidAccountException(String message) {
        super(message);
    }
}
