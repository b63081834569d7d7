// Stand-in for Google Mobile Ads' load error (an ad service, not rebuilt here): the error a failed
// ad load answers with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
