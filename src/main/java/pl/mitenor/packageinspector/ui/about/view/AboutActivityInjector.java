/*
 * Declares the single call through which the generated component injects an AboutActivity.
 */
package pl.mitenor.packageinspector.ui.about.view;

public interface AboutActivityInjector {

    void injectAboutActivity(AboutActivity activity);
}
