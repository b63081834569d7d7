/*
 * Drives the app's screens under Robolectric. The tests cover the splash's timing, tracked through
 * an interval stored in default shared preferences, and an ad that loads while the splash is
 * paused. They also cover the main screen's bottom bar and pager staying in step, and the app
 * component's single view model factory reaching every activity and fragment. Started activities
 * are read from the application shadow and never actually launched.
 */
package pl.mitenor.packageinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.applist.ui.BaseAppListFragment;
import app.applist.ui.PackageManagerFragment;
import app.base.ViewModelFactory;
import app.deviceinfo.DeviceInfoFragment;
import base.AppComponent;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import pl.mitenor.packageinspector.ui.about.view.AboutActivity;
import pl.mitenor.packageinspector.ui.appdetail.view.AppDetailActivity;
import pl.mitenor.packageinspector.ui.main.view.MainActivity;
import pl.mitenor.packageinspector.ui.splash.view.SplashActivity;
import ui.setting.view.SettingFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Adds the same shared storage AppLauncher sets up, before any activity in a test is
        // built.
        AppLauncher.withSharedStorage();
    }

    /** Starts the splash and runs the main looper, without moving its clock, until it has decided. */
    private void startSplash(int intervalAfter) throws InterruptedException {
        // setup() takes the splash through create, start and resume. The loop then idles the main
        // looper, sleeping 20 ms per pass, until the stored interval equals intervalAfter. It
        // gives up after 250 passes, roughly five seconds, so the assert reports the value instead
        // of hanging.
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int step = 0; step < 250 && storedInterval() != intervalAfter; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(intervalAfter, storedInterval());
        // A final idle runs the tasks due at the current clock time, so anything the splash posted
        // without delay has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int storedInterval() {
        // 1 is returned when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("PREF_INTERSTITIAL_AD_INTERVAL", 1);
    }

    private void assertMainStarted() {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks a
        // new start.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWaitsOneSecondOrForTheAdEveryOtherStart() throws Exception {
        // Three starts store 2, 1 and 2 in turn. After the first, main must not have started at
        // 999 ms but must have started at 1000 ms. After the second, it has started with no clock
        // advance. After the third, nothing has started.
        startSplash(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertMainStarted();
        startSplash(1);
        assertMainStarted();
        startSplash(2);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAdLoadedWhileTheSplashIsPausedShowsOnReturnAndItsEndOpensMain() throws Exception {
        // The splash is paused before the ad arrives, so loading alone must not show it.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        List<Activity> shownOn = new ArrayList<>();
        // A stub ad that records the activity it is shown on and ignores the content callback.
        InterstitialAd ad = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
                shownOn.add(activity);
            }
        };
        // The load callback is private, so reflection fetches it and the stub ad is delivered
        // straight to it.
        Field loadCallback = SplashActivity.class.getDeclaredField("adLoadCallback");
        loadCallback.setAccessible(true);
        ((InterstitialAdLoadCallback) loadCallback.get(splash.get())).onAdLoaded(ad);
        assertTrue(shownOn.isEmpty());
        splash.resume();
        assertEquals(Arrays.asList(splash.get()), shownOn);
        // Dismissing the ad through the splash's callback is the step that must open MainActivity.
        splash.get().getAdCallback().onAdDismissedFullScreenContent();
        assertMainStarted();
    }

    @Test
    public void bottomBarItemsShowTheirPagesAndPagingMarksTheItem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        ViewGroup bar = activity.findViewById(R.id.main_bottom_bar);
        Class<?>[] pages = {PackageManagerFragment.class, DeviceInfoFragment.class, SettingFragment.class};
        // Items are clicked in the order 2, 0, 1, so each click moves to a different page than the
        // one before.
        for (int item : new int[] {2, 0, 1}) {
            bar.getChildAt(item).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
            // this finds the fragment at the clicked position.
            Fragment shown = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + item);
            assertTrue(pages[item].isInstance(shown) && shown.isResumed());
            assertEquals(item, pager.getCurrentItem());
        }
        for (int page : new int[] {2, 0, 1}) {
            pager.setCurrentItem(page);
            for (int item = 0; item < 3; item++) {
                // Only the bar item whose index equals the page is selected.
                assertEquals(item == page, bar.getChildAt(item).isSelected());
            }
        }
    }

    @Test
    public void everyActivityAndFragmentGetsTheComponentsOneFactory() {
        // The factory held by the application's component is what every receiver must match by
        // identity.
        ViewModelFactory factory = ((AppComponent) ((MainApp) app).generatedComponent()).viewModelFactory;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<ViewModelFactory> received = new ArrayList<>();
        received.add(main.getViewModelFactory());
        received.add(Robolectric.buildActivity(SplashActivity.class).setup().get().getViewModelFactory());
        received.add(Robolectric.buildActivity(AboutActivity.class).setup().get().getMViewModelFactory());
        received.add(Robolectric.buildActivity(AppDetailActivity.class).setup().get().getMViewModelFactory());
        collect(main.getSupportFragmentManager(), received);
        // Ten means the four activities plus six fragments found under MainActivity.
        assertEquals(10, received.size());
        for (ViewModelFactory each : received) {
            assertSame(factory, each);
        }
    }

    /**
     * Takes the factory of each fragment of a known type and skips the rest. Only
     * PackageManagerFragment is descended into, through its child fragment manager.
     */
    private static void collect(FragmentManager fragments, List<ViewModelFactory> received) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof PackageManagerFragment) {
                received.add(((PackageManagerFragment) fragment).getViewModelFactory());
                collect(fragment.getChildFragmentManager(), received);
            } else if (fragment instanceof BaseAppListFragment) {
                received.add(((BaseAppListFragment) fragment).getViewModelFactory());
            } else if (fragment instanceof DeviceInfoFragment) {
                received.add(((DeviceInfoFragment) fragment).getViewModelFactory());
            } else if (fragment instanceof SettingFragment) {
                received.add(((SettingFragment) fragment).getMViewModelFactory());
            }
        }
    }
}
