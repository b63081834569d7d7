// Stand-in for Google Mobile Ads' interstitial ad load callback (an ad service, not rebuilt here):
// onAdFailedToLoad(error) the load failed, onAdLoaded(ad) an ad loaded. Each does nothing unless
// overridden.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
