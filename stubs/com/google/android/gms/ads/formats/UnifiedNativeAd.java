// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAd (an ad
// service, not rebuilt here): a loaded native ad's texts and icon. The stand-in's loads never fill,
// so none is ever made.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract NativeAd.Image getIcon();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
