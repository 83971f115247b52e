/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): AdListener, whose
 * callbacks all do nothing.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
