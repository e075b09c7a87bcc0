// Stand-in for the Google Mobile Ads SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.android.gms.ads;

/** Callbacks for ad events. Every method is empty; override the ones you need. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
