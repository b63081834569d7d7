// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdOptions (an ad
// service, not rebuilt here): the options a native ad request asks for.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private final boolean requestMultipleImages;
    private final int mediaAspectRatio;

    private NativeAdOptions(Builder builder) {
        requestMultipleImages = builder.requestMultipleImages;
        mediaAspectRatio = builder.mediaAspectRatio;
    }

    public static final class Builder {
        private boolean requestMultipleImages;
        private int mediaAspectRatio;

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
