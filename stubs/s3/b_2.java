// Stand-in for Google Mobile Ads' interstitial ad load callback (an ad service, not rebuilt here),
// kept under the short name the code uses: a(error) the load failed, b(ad) an ad loaded. Each does
// nothing unless overridden.
package s3;

import i3.l_2;

public abstract class b_2 {
    public void a(l_2 loadAdError) {
    }

    public void b(a_2 interstitialAd) {
    }
}
