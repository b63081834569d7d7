// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (an ad service, not rebuilt
// here): the ad events a caller may override; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
