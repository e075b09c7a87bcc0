// Stand-in for the Meta Audience Network SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.facebook.ads;

/** An ad error: a code and a message. */
public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
