// Stand-in for the Google Mobile Ads SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.android.gms.ads;

/** An ad request. It carries nothing; the stand-in ads answer every request at once. */
public class AdRequest {

    private AdRequest() {
    }

    /** Builds an {@link AdRequest}. */
    public static class Builder {

        public Builder() {
        }

        /** Accepts a test device id; the stand-in ignores it. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
