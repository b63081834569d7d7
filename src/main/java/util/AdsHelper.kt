package util

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import pl.mitenor.packageinspector.R

object AdsHelper {
    /**
     * Shows a loaded native ad in its ad view: the headline, body and icon views the layout holds
     * (ad_headline, ad_content, ad_icon) get the ad's texts and icon and are handed to the ad view
     * with the ad. A view the layout lacks is skipped.
     */
    fun populateNativeAd(ad: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        adView.headlineView = adView.findViewById<TextView>(R.id.ad_headline)?.apply { text = ad.headline }
        adView.bodyView = adView.findViewById<TextView>(R.id.ad_content)?.apply { text = ad.body }
        adView.iconView = adView.findViewById<ImageView>(R.id.ad_icon)?.also {
            Glide.with(adView).load(ad.icon?.uri).into(it)
        }
        adView.setNativeAd(ad)
    }
}
