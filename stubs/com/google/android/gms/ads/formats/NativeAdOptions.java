// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdOptions (an ad
// service, not rebuilt here): the options a native ad request asks for; no ad is served, so none
// is kept.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            return this;
        }

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
