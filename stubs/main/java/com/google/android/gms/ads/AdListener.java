// Stand-in for the Google Mobile Ads SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.android.gms.ads;

/** Callbacks for ad events; a placeholder ad never fails to load. */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
