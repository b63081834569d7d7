/*
 * Declares the single call through which the generated component injects an AppDetailActivity.
 */
package pl.mitenor.packageinspector.ui.appdetail.view;

public interface AppDetailActivityInjector {

    void injectAppDetailActivity(AppDetailActivity activity);
}
