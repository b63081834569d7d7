/*
 * Main screen activity. initViews creates the view model, the ViewPager with its adapter and the
 * bottom bar, then observes the view model's ad flag. Pager and bar stay in step both ways: a page
 * change highlights the matching bar item, and a bar tap records the index and moves the pager.
 * When the flag is true, an interstitial ad is shown, or loaded and then shown. When it is false,
 * and also after an ad is dismissed, fails to load or fails to show, the pager returns to the last
 * tapped page. viewModelFactory must be set before initViews runs.
 */
package pl.mitenor.packageinspector.ui.main.view;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import adapter.MainPagerAdapter;

import app.base.ViewModelFactory;

import app.binding.MainBindingBase;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.viewmodel.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

import me.ibrahimsn.lib.OnItemSelectedListener;

import pl.mitenor.packageinspector.R;

import pl.mitenor.packageinspector.utils.AdLoader;

public final class MainActivity extends HiltMainActivityBase<MainBindingBase> {
    /**
     * Holds the loaded ad until it is shown. It is reset to null on dismissal, load failure or
     * show failure, so the next true flag starts a new load.
     */
    private InterstitialAd interstitialAd;

    private MainPagerAdapter pagerAdapter;
    /**
     * This field is public so that MainActivityFactorySetter can assign it. getViewModelFactory
     * reads it and throws while it is still null.
     */
    public ViewModelFactory viewModelFactory;
    private MainViewModel viewModel;
    /**
     * Index last tapped on the bottom bar. -1 means nothing has been tapped yet, and in that case
     * restorePendingPage leaves the pager alone.
     */
    private int pendingPage = -1;

    static {
        new Companion(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // initViewModel must run before observeViewModel, which throws if viewModel is still null.
        initViewModel();
        setupViewPager();
        setupBottomNavigation();
        observeViewModel();
    }

    private final void setupViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        pagerAdapter = new MainPagerAdapter(this, fragmentManager);
        ViewPager pager = getMBinding().pager;
        MainPagerAdapter currentAdapter = pagerAdapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMainPagerAdapter");
            currentAdapter = null;
        }
        pager.setAdapter(currentAdapter);
        // Keeps up to three pages on each side of the current one alive, so moving between them
        // does not rebuild their fragments.
        getMBinding().pager.setOffscreenPageLimit(3);
        getMBinding().pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // A scroll report resting exactly on page 0, with zero offset and zero pixels, is
                // handled as a selection of page 0. This way the bar is also highlighted when the
                // pager settles on the first page.
                if (position == 0 && offset == 0.0f && offsetPixels == 0) {
                    onPageSelected(0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.bindingOf(MainActivity.this).bottomBar.setActiveItem(position);
            }
        });
    }

    private final void setupBottomNavigation() {
        getMBinding().bottomBar.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelect(int i) {
                Log.d("MainActivity", "onItemSelect: " + i);
                // The index is stored before the pager moves, so restorePendingPage can return to
                // this page once an ad flow ends.
                MainActivity.this.pendingPage = i;
                MainActivity.bindingOf(MainActivity.this).pager.setCurrentItem(i);
            }
        });
    }

    public final void initViewModel() {
        MainViewModel provided = new ViewModelProvider(this, getViewModelFactory()).get(MainViewModel.class);
        Intrinsics.checkNotNullExpressionValue(provided, "ViewModelProvider(this, …ainViewModel::class.java)");
        viewModel = provided;
    }

    private final void observeViewModel() {
        MainViewModel mainViewModel = viewModel;
        if (mainViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            mainViewModel = null;
        }
        // The observer is tied to this activity's lifecycle. It gets each new flag value while the
        // activity is at least started, and each value goes to onAdStateChanged.
        mainViewModel.getAdsShownLiveData().observe(this, bool -> onAdStateChanged(this, bool));
    }

    /**
     * True takes the ad path. False restores the pending page, for example page 2 if the bar's
     * third item was the last one tapped. A null value makes checkNotNullExpressionValue throw.
     */
    private static final void onAdStateChanged(MainActivity mainActivity, Boolean bool) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            mainActivity.showInterstitialAd();
            return;
        }
        mainActivity.restorePendingPage();
    }

    /**
     * If an ad is already held, it is shown only while the activity is resumed; otherwise it stays
     * in the field and nothing shows it here. If no ad is held, a BOTTOM load starts, and
     * AdLoadCallback takes over when it finishes.
     */
    private final void showInterstitialAd() {
        if (this.interstitialAd != null) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                this.interstitialAd.show(this);
            }
        } else {
            AdLoader instance = AdLoader.companion.getInstance();
            instance.loadAd(this, AdLoader.AdType.BOTTOM, new AdLoadCallback());
        }
    }

    private final void restorePendingPage() {
        if (this.pendingPage != -1) {
            getMBinding().pager.setCurrentItem(this.pendingPage);
        }
    }

    /**
     * Returns the injected factory. If it was never set, throwUninitializedPropertyAccessException
     * throws, so the trailing return is not reached.
     */
    public final ViewModelFactory getViewModelFactory() {
        ViewModelFactory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModelFactory");
        return null;
    }

    protected final InterstitialAd getInterstitialAd() {
        return this.interstitialAd;
    }

    protected final void setInterstitialAd(InterstitialAd ad) {
        this.interstitialAd = ad;
    }

    /**
     * Handles the outcome of the load started in showInterstitialAd. On failure it clears the ad
     * and restores the pending page, so the user is not left waiting on an ad.
     */
    private final class AdLoadCallback extends InterstitialAdLoadCallback {
        public AdLoadCallback() {
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            Intrinsics.checkNotNullParameter(error, "p0");
            super.onAdFailedToLoad(error);
            setInterstitialAd(null);
            resumeAfterAd(MainActivity.this);
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            Intrinsics.checkNotNullParameter(ad, "p0");
            super.onAdLoaded(ad);
            setInterstitialAd(ad);
            if (getInterstitialAd() != null) {
                // The content callback is attached before any show call, so the dismissal and
                // failure events reach FullScreenAdCallback.
                getInterstitialAd().setFullScreenContentCallback(new FullScreenAdCallback());
            }
            // A load can finish after the activity has left the resumed state. In that case the ad
            // stays in the field and is not shown here.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                InterstitialAd current = getInterstitialAd();
                if (current != null) {
                    current.show(MainActivity.this);
                }
            }
        }
    }

    /**
     * Reacts to the shown ad. Dismissal and failure to show both clear the ad and restore the
     * pending page. A successful show notifies the view model.
     */
    public final class FullScreenAdCallback extends FullScreenContentCallback {
        public FullScreenAdCallback() {
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d("MainActivity", "Ad failed to show.");
            setInterstitialAd(null);
            resumeAfterAd(MainActivity.this);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.d("MainActivity", "Ad showed fullscreen content.");
            MainViewModel mainViewModel = viewModel;
            if (mainViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                mainViewModel = null;
            }
            // The ad is kept in the field after it is shown and is cleared only on dismissal or
            // failure.
            mainViewModel.onAdsShow();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("MainActivity", "Ad was dismissed.");
            setInterstitialAd(null);
            resumeAfterAd(MainActivity.this);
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
     * These static helpers let the inner callbacks and listeners reach private members.
     * resumeAfterAd here means going back to the pending page.
     */
    public static final void resumeAfterAd(MainActivity mainActivity) {
        mainActivity.restorePendingPage();
    }

    public static final MainBindingBase bindingOf(MainActivity mainActivity) {
        return mainActivity.getMBinding();
    }

    public static final MainViewModel getViewModel(MainActivity mainActivity) {
        return mainActivity.viewModel;
    }
}
