/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here:
 * what a successful share gives.
 */
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
