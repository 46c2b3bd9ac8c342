/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here:
 * why a share failed.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
