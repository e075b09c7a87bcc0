// Stand-in for the Meta Audience Network SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.facebook.ads;

import android.content.Context;

/** A native ad with fixed placeholder texts. */
public class NativeAd {

    private final Context context;
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getAdHeadline() {
        return "Sponsored headline";
    }

    public String getAdBodyText() {
        return "Sponsored body";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }
}
