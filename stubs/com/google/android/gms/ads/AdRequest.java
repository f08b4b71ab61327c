/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network, so every
 * load answers "no ad", after the call returns, on the main thread.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
