/*
 * Injection entry point that injectOnce casts the generated component to, so that it can inject a
 * MainActivity.
 */
package pl.mitenor.packageinspector.ui.main.view;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity activity);
}
