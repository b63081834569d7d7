/*
 * Splash screen activity. onCreate inflates the layout, gets SplashViewModel from the injected
 * factory, asks it to check whether to show ads, then observes the answer. True shows an already
 * held interstitial or loads a SPLASH ad. False waits 1000 ms and opens MainActivity. Dismissal,
 * load failure and show failure also open MainActivity, through resumeAfterAd.
 */
package pl.mitenor.packageinspector.ui.splash.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.base.ViewModelFactory;

import app.binding.SplashBinding;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.internal.Intrinsics;

import pl.mitenor.packageinspector.ui.main.view.MainActivity;

import pl.mitenor.packageinspector.utils.AdLoader;

import splash.SplashViewModel;

public final class SplashActivity extends HiltSplashActivityBase {
    /**
     * This field is public so that SplashActivityFactorySetter can assign it. It must be set
     * before onCreate calls initViewModel.
     */
    public ViewModelFactory viewModelFactory;
    private SplashViewModel viewModel;
    private SplashBinding binding;
    /**
     * Holds the loaded ad until it is shown. onResume shows it whenever it is non-null.
     */
    private InterstitialAd interstitialAd;

    static {
        new Companion(null);
    }

    /**
     * Every outcome except a successful show ends in navigateToMain, so the splash does not stay
     * on screen after the ad.
     */
    private final FullScreenContentCallback adCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("SplashActivity", "Ad was dismissed.");
            setInterstitialAd(null);
            resumeAfterAd(SplashActivity.this);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d("SplashActivity", "Ad failed to show.");
            setInterstitialAd(null);
            resumeAfterAd(SplashActivity.this);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // The view model is not told, unlike MainActivity; the ad is dropped so that onResume
            // does not show it again.
            Log.d("SplashActivity", "Ad showed fullscreen content.");
            setInterstitialAd(null);
        }
    };
    /**
     * A failed load goes straight on to MainActivity instead of leaving the splash waiting.
     */
    private final InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            Intrinsics.checkNotNullParameter(error, "p0");
            super.onAdFailedToLoad(error);
            setInterstitialAd(null);
            resumeAfterAd(SplashActivity.this);
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            Intrinsics.checkNotNullParameter(ad, "p0");
            super.onAdLoaded(ad);
            setInterstitialAd(ad);
            if (getInterstitialAd() != null) {
                getInterstitialAd().setFullScreenContentCallback(getAdCallback());
            }
            // A loaded ad is shown only while the activity is RESUMED; otherwise it stays in the
            // field until onResume shows it.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                InterstitialAd current = getInterstitialAd();
                if (current != null) {
                    current.show(SplashActivity.this);
                }
            }
        }
    };

    public final ViewModelFactory getViewModelFactory() {
        ViewModelFactory factory = viewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModelFactory");
        return null;
    }

    public final FullScreenContentCallback getAdCallback() {
        return adCallback;
    }

    public final InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public final void setInterstitialAd(InterstitialAd ad) {
        interstitialAd = ad;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SplashBinding inflate = SplashBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        // The binding is stored before setupData runs, because the false path in onDataLoaded
        // posts on binding.rootLayout.
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        // initViewModel must come before setupData, which throws if viewModel is null.
        initViewModel();
        setupData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows an ad that finished loading while the activity was not resumed.
        // onAdShowedFullScreenContent clears the field, so later resumes do not show it again.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    private final void setupData() {
        SplashViewModel splashViewModel = viewModel;
        if (splashViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            splashViewModel = null;
        }
        // The check is requested before observing. LiveData passes its latest value to a new
        // observer once the activity is started, so an answer that arrives early is not lost.
        splashViewModel.checkShowAds();
        SplashViewModel observedViewModel = viewModel;
        if (observedViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            observedViewModel = null;
        }
        observedViewModel.getShowAds().observe(this, bool -> onDataLoaded(this, bool));
    }

    private static final void onDataLoaded(SplashActivity splashActivity, Boolean bool) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        Log.d("SplashActivity", "setupData: " + bool);
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        // True takes the ad path. False posts navigation 1000 ms later.
        if (bool.booleanValue()) {
            splashActivity.showInterstitialAd();
        } else {
            SplashBinding splashBinding = splashActivity.binding;
            if (splashBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                splashBinding = null;
            }
            // The runnable is posted on the root view, so it runs on the main thread after one
            // second.
            splashBinding.rootLayout.postDelayed(() -> navigateDelayed(splashActivity), 1000);
        }
    }

    private static final void navigateDelayed(SplashActivity splashActivity) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        splashActivity.navigateToMain();
    }

    private final void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, so Back from MainActivity does not return to the splash.
        finishAffinity();
    }

    public final void initViewModel() {
        SplashViewModel provided = new ViewModelProvider(this, getViewModelFactory()).get(SplashViewModel.class);
        Intrinsics.checkNotNullExpressionValue(provided, "ViewModelProvider(this, …ashViewModel::class.java)");
        viewModel = provided;
    }

    /**
     * A held ad is shown only while resumed; otherwise onResume shows it later. With no ad held, a
     * SPLASH load starts and adLoadCallback handles the result.
     */
    private final void showInterstitialAd() {
        Log.d("SplashActivity", "initAds: ");
        if (interstitialAd != null) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                interstitialAd.show(this);
            }
        } else {
            AdLoader instance = AdLoader.companion.getInstance();
            instance.loadAd(this, AdLoader.AdType.SPLASH, adLoadCallback);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Here resumeAfterAd means leaving the splash for MainActivity.
     */
    public static final void resumeAfterAd(SplashActivity splashActivity) {
        splashActivity.navigateToMain();
    }
}
