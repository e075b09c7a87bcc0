// Stand-in for the Meta Audience Network SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a batch of native ads. Loading answers at once with placeholder {@link NativeAd}s,
 * which {@link #nextNativeAd()} hands out in turn, starting over after the last one.
 */
public class NativeAdsManager {

    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    /** Creates the requested number of ads, at least one. */
    public void loadAds() {
        ads.clear();
        next = 0;
        for (int i = 0; i < Math.max(1, numAdsRequested); i++) {
            ads.add(new NativeAd(context, placementId));
        }
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    /** Returns the next loaded ad, cycling; null before loading. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }
}
