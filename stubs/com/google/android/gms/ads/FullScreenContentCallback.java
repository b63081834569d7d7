// Stand-in for Google Mobile Ads' full-screen content callback (an ad service, not rebuilt here):
// the ad was dismissed, it failed to show, it showed. Each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
