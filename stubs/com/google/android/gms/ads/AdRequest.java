/*
 * Stand-in for Google Mobile Ads, which no registry serves and which is not rebuilt here: a
 * request for an ad, which this stand-in never serves.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
