/*
 * Pairs a native ad from either the Facebook Audience Network SDK or the Google Mobile Ads SDK
 * with a view object. Each constructor fills one ad field and leaves the other null, so the getter
 * for the other ad type returns null until its setter is called.
 */
package com.dorsalia.videotomp3.medialibraryvideo;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class CustomNativeAdsList {

    private NativeAd nativeAd;

    private UnifiedNativeAd unifiedNativeAd;

    private Object obj;

    public CustomNativeAdsList(NativeAd ad, Object obj) {
        this.nativeAd = ad;
        this.obj = obj;
    }

    public CustomNativeAdsList(UnifiedNativeAd ad, Object obj) {
        this.unifiedNativeAd = ad;
        this.obj = obj;

    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    public void setUnifiedNativeAd(UnifiedNativeAd ad) {
        this.unifiedNativeAd = ad;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
    }

    public Object getViewObj() {
        return obj;
    }

    public void setViewObj(Object obj) {
        this.obj = obj;
    }
}
