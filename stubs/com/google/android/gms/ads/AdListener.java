/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network, so every
 * load answers "no ad", after the call returns, on the main thread.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
