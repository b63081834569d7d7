/*
 * Wires the app's dependencies by hand. The constructor creates one local data repository and
 * shares it between the package manager repository and the ViewModelFactory. Each inject method
 * passes that same factory on through a setter, a members injector or a direct field write. Hilt's
 * managers reach this object through its builder entry points. The fragment and activity builders
 * ignore their argument and return this component, so all screens share one object graph. Only the
 * retained builder yields a new object per call, each with its own lifecycle.
 */
package base;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import app.applist.ui.ExtractedApksFragment;
import app.applist.ui.ExtractedApksInjector;
import app.applist.ui.OtherAppsFragment;
import app.applist.ui.OtherAppsInjector;
import app.applist.ui.PackageFragment;
import app.applist.ui.PackageFragmentInjector;
import app.applist.ui.PackageManagerFragment;
import app.applist.ui.PackageManagerFragmentBinder;
import app.applist.ui.PackageManagerFragmentInjector;
import app.applist.ui.ViewModelFactoryInjector;
import app.base.ViewModelFactory;
import app.deviceinfo.DeviceInfoFragment;
import app.deviceinfo.DeviceInfoFragmentInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import data.impl.DeviceInfoProvider;
import data.impl.LocalDataRepositoryImpl;
import data.impl.PackageManagerRepositoryImpl;

import pl.mitenor.packageinspector.ui.about.view.AboutActivity;
import pl.mitenor.packageinspector.ui.about.view.AboutActivityInjector;
import pl.mitenor.packageinspector.ui.about.view.AboutActivityMembersInjector;
import pl.mitenor.packageinspector.ui.appdetail.view.AppDetailActivity;
import pl.mitenor.packageinspector.ui.appdetail.view.AppDetailActivityInjector;
import pl.mitenor.packageinspector.ui.appdetail.view.AppDetailActivityMembersInjector;
import pl.mitenor.packageinspector.ui.main.view.MainActivity;
import pl.mitenor.packageinspector.ui.main.view.MainActivityFactorySetter;
import pl.mitenor.packageinspector.ui.main.view.MainActivityInjector;
import pl.mitenor.packageinspector.ui.splash.view.SplashActivity;
import pl.mitenor.packageinspector.ui.splash.view.SplashActivityFactorySetter;
import pl.mitenor.packageinspector.ui.splash.view.SplashActivityInjector;

import ui.setting.view.SettingFragment;
import ui.setting.view.SettingFragmentInjector;

/**
 * The app's composition root, written by hand in place of Hilt's generated component. It builds
 * the repositories and the one ViewModelFactory once, serves as the singleton, activity and
 * fragment component Hilt's managers look up, and hands the factory to every activity and fragment.
 */
public final class AppComponent implements SingletonComponent, ActivityComponent, FragmentComponent,
        GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        SplashActivityInjector, MainActivityInjector, AboutActivityInjector, AppDetailActivityInjector,
        PackageManagerFragmentInjector, OtherAppsInjector, PackageFragmentInjector, ExtractedApksInjector,
        DeviceInfoFragmentInjector, SettingFragmentInjector {

    /**
     * Set once in the constructor; each inject method below hands out this same instance rather
     * than building a new one.
     */
    public final ViewModelFactory viewModelFactory;

    /**
     * BaseApplication calls this on its first generatedComponent request; all four objects built
     * here receive the Application itself as their context.
     */
    AppComponent(Application application) {
        // Built first because both the package manager repository and the factory take it, so the
        // two hold the same instance.
        LocalDataRepositoryImpl localDataRepository = new LocalDataRepositoryImpl(application);
        viewModelFactory = new ViewModelFactory(application, new DeviceInfoProvider(application),
                new PackageManagerRepositoryImpl(application, localDataRepository), localDataRepository);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The constructor reference serves as the builder's build method, so each build creates a
        // fresh RetainedComponent tied to this outer component.
        return RetainedComponent::new;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // The fragment is ignored; there is no per-fragment state, so build returns the
                // same object for every fragment.
                return this;
            }

            @Override
            public FragmentComponent build() {
                // Returning the app-wide component means fragment base classes cast it to the
                // injector interfaces this class implements, such as DeviceInfoFragmentInjector.
                return AppComponent.this;
            }
        };
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
        // Splash and main activities receive the factory through setter helpers, and about and
        // detail activities through members injectors; all pass the same field.
        SplashActivityFactorySetter.setViewModelFactory(activity, viewModelFactory);
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        MainActivityFactorySetter.setViewModelFactory(activity, viewModelFactory);
    }

    @Override
    public void injectAboutActivity(AboutActivity activity) {
        AboutActivityMembersInjector.injectViewModelFactory(activity, viewModelFactory);
    }

    @Override
    public void injectAppDetailActivity(AppDetailActivity activity) {
        AppDetailActivityMembersInjector.injectViewModelFactory(activity, viewModelFactory);
    }

    @Override
    public void injectPackageManagerFragment(PackageManagerFragment packageManagerFragment) {
        PackageManagerFragmentBinder.setViewModelFactory(packageManagerFragment, viewModelFactory);
    }

    @Override
    public void injectOtherAppsFragment(OtherAppsFragment otherAppsFragment) {
        // Other apps, package and extracted APK fragments all go through the one
        // ViewModelFactoryInjector helper.
        ViewModelFactoryInjector.setViewModelFactory(otherAppsFragment, viewModelFactory);
    }

    @Override
    public void injectPackageFragment(PackageFragment packageFragment) {
        ViewModelFactoryInjector.setViewModelFactory(packageFragment, viewModelFactory);
    }

    @Override
    public void injectExtractedApksFragment(ExtractedApksFragment extractedApksFragment) {
        ViewModelFactoryInjector.setViewModelFactory(extractedApksFragment, viewModelFactory);
    }

    @Override
    public void injectDeviceInfoFragment(DeviceInfoFragment deviceInfoFragment) {
        // Writes the field directly from another package, so DeviceInfoFragment must keep
        // viewModelFactory public.
        deviceInfoFragment.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectSettingFragment(SettingFragment settingFragment) {
        // Direct write from another package, so mViewModelFactory must stay public on
        // SettingFragment.
        settingFragment.mViewModelFactory = viewModelFactory;
    }

    /**
     * One per activity's retained scope: Hilt's retained view model dispatches its lifecycle when
     * the activity is finished for good.
     */
    private final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * One lifecycle per RetainedComponent; getActivityRetainedLifecycle returns this same
         * object on every call.
         */
        private final ActivityRetainedLifecycle lifecycle =
                ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    // The activity is ignored and the outer component is returned, so activity
                    // injection lands on the same AppComponent whichever retained scope asked.
                    return AppComponent.this;
                }
            };
        }
    }
}
