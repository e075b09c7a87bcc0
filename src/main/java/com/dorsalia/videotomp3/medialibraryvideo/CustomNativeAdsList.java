package com.dorsalia.videotomp3.medialibraryvideo;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Pairs one native ad with a view object. The ad is either an Audience Network NativeAd or a
 * Google UnifiedNativeAd, and each constructor leaves the other ad field null.
 */
public class CustomNativeAdsList {

    private NativeAd nad;

    private UnifiedNativeAd ad;

    private Object obj;

    public CustomNativeAdsList(NativeAd ad, Object obj) {
        this.nad = ad;
        this.obj = obj;
    }

    public CustomNativeAdsList(UnifiedNativeAd ad, Object obj) {
        this.ad = ad;
        this.obj = obj;

    }

    public UnifiedNativeAd getNativeAppInstallAd() {
        return ad;
    }

    public void setNativeAppInstallAd(UnifiedNativeAd ad) {
        this.ad = ad;
    }

    public NativeAd getNativeAds() {
        return nad;
    }

    public void setNativeAds(NativeAd ad) {
        this.nad = ad;
    }

    public Object getViewObj() {
        return obj;
    }

    public void setViewObj(Object obj) {
        this.obj = obj;
    }
}
