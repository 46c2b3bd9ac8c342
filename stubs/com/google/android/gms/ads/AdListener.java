/*
 * Stand-in for Google Mobile Ads, which no registry serves and which is not rebuilt here: the
 * listener of an ad, with the one event the app handles.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
