/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here:
 * every link can be shared, through the platform's share.
 */
package com.facebook.share.widget;

import android.app.Activity;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }
}
