// Stand-in for the Google Mobile Ads SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. Loading answers at once; showing displays nothing and only uses the ad up,
 * so {@link #isLoaded()} is false afterwards.
 */
public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Marks the ad loaded and calls onAdLoaded() on the listener. */
    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Uses the loaded ad up and calls onAdOpened() then onAdClosed() on the listener.
     * Does nothing when no ad is loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
