/*
 * Assigns the view model factory to a MainActivity's public field. This must happen before
 * initViews uses it.
 */
package pl.mitenor.packageinspector.ui.main.view;

import app.base.ViewModelFactory;

public final class MainActivityFactorySetter {
    public static void setViewModelFactory(MainActivity activity, ViewModelFactory factory) {
        activity.viewModelFactory = factory;
    }
}
