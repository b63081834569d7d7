/*
 * Injection entry point that injectOnce casts the generated component to, so that it can inject a
 * SplashActivity.
 */
package pl.mitenor.packageinspector.ui.splash.view;

public interface SplashActivityInjector {
    void injectSplashActivity(SplashActivity activity);
}
