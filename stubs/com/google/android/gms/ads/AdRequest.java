// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (an ad service, not rebuilt
// here): a request that carries no targeting.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a load answers with: the ad server had no ad for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
