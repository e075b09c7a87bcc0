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
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
