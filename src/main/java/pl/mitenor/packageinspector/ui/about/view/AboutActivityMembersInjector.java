/*
 * Performs the member-injection step by writing the view model factory straight into the
 * activity's public field.
 */
package pl.mitenor.packageinspector.ui.about.view;

import app.base.ViewModelFactory;

public final class AboutActivityMembersInjector {
    public static void injectViewModelFactory(AboutActivity activity, ViewModelFactory viewModelFactory) {
        activity.mViewModelFactory = viewModelFactory;
    }
}
