/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here:
 * hands the result of a share that ShareButton started to the callback registered on the
 * button: OK to onSuccess, cancelled to onCancel, any other result to onError.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

public class CallbackManager {

    /** The request code under which ShareButton starts a share. */
    public static final int SHARE_REQUEST_CODE = 0xface;

    private FacebookCallback<Sharer.Result> shareCallback;

    public void registerShareCallback(FacebookCallback<Sharer.Result> callback) {
        shareCallback = callback;
    }

    /** Whether the result was a share's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != SHARE_REQUEST_CODE || shareCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            shareCallback.onSuccess(new Sharer.Result());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            shareCallback.onCancel();
        } else {
            shareCallback.onError(new FacebookException("The share ended with result " + resultCode));
        }
        return true;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
