/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here:
 * every link can be shared, through the platform's share; the callback goes to the
 * CallbackManager that the activity forwards its results to.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager,
                                 FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerShareCallback(callback);
    }
}
