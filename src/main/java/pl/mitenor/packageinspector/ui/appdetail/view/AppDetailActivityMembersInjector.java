/*
 * Performs the member-injection step by writing the view model factory straight into the
 * activity's public field.
 */
package pl.mitenor.packageinspector.ui.appdetail.view;

import app.base.ViewModelFactory;

public final class AppDetailActivityMembersInjector {
    public static void injectViewModelFactory(AppDetailActivity activity, ViewModelFactory viewModelFactory) {
        activity.mViewModelFactory = viewModelFactory;
    }
}
