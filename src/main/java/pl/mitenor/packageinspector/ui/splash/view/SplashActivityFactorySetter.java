/*
 * Assigns the view model factory to a SplashActivity's public field. This must happen before
 * onCreate calls initViewModel.
 */
package pl.mitenor.packageinspector.ui.splash.view;

import app.base.ViewModelFactory;

public final class SplashActivityFactorySetter {
    public static void setViewModelFactory(SplashActivity activity,
            ViewModelFactory factory) {
        activity.viewModelFactory = factory;
    }
}
