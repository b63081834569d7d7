// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (an ad service, not rebuilt
// here): the stand-in needs no set-up, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
