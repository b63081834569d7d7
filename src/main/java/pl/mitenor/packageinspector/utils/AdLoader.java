/*
 * Loads a full-screen interstitial ad through the Google Mobile Ads SDK, picking the ad unit id
 * from the requested AdType. One shared AdLoader is built lazily the first time
 * Companion.getInstance reads getLazyInstance, with AdLoaderInstanceFactory as the builder. loadAd
 * checks its arguments, maps the type to a unit id, and passes the caller's callback straight to
 * the SDK, which reports success or failure there.
 */
package pl.mitenor.packageinspector.utils;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoader {
    public static final Companion companion = new Companion(null);
    /**
     * Kotlin's default lazy mode is synchronized, so the factory runs once even if the first
     * getValue calls race; later calls return the same object.
     */
    private static final Lazy<AdLoader> lazyInstance = LazyKt.lazy(AdLoaderInstanceFactory.INSTANCE);

    public static final class Companion {
        private Companion() {}

        /**
         * The marker argument is ignored and callers pass null; it only sets this constructor
         * apart from the private one.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

public final AdLoader getInstance() {
            return AdLoader.getLazyInstance().getValue();
        }
    }

    /**
     * Kind of ad to load.
     */
    public enum AdType {
        SPLASH,
        BOTTOM,
        APPITEM
    }

    private AdLoader() {}

    public AdLoader(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final Lazy<AdLoader> getLazyInstance() {
        return lazyInstance;
    }

    /**
     * Load the requested ad and notify on completion.
     */
public final void loadAd(Context context, AdType adType, InterstitialAdLoadCallback adLoadListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adType, "type");
        Intrinsics.checkNotNullParameter(adLoadListener, "listener");
        String adUnitId;
        // adType is already non-null here, so the switch cannot fail on null; the default branch
        // catches an AdType constant that has no unit id mapped below.
        switch (adType)
            {
                case APPITEM:
                    adUnitId = "YOUR_APPITEM_AD_UNIT_ID";
                    break;
                case BOTTOM:
                    adUnitId = "YOUR_BOTTOM_AD_UNIT_ID";
                    break;
                case SPLASH:
                    adUnitId = "YOUR_SPLASH_AD_UNIT_ID";
                    break;
                    default:
                        throw new NoWhenBranchMatchedException();
            }
        // The call returns at once; the callback fires later, and a new AdRequest is built for
        // every call.
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), adLoadListener);
    }
}
