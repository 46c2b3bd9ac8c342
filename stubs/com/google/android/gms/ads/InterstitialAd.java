/*
 * Stand-in for Google Mobile Ads, which no registry serves and which is not rebuilt here: a
 * full-screen ad that never loads, so isLoaded() is always false and no listener event comes.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
