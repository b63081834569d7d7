// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAd (an ad service, not
// rebuilt here): only its Image, the type of a native ad's icon.
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
