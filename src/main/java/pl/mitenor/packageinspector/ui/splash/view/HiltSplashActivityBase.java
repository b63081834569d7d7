/*
 * Sets up dependency injection for the splash activity. The constructor registers a listener that
 * calls injectOnce when the activity gets its context. injectOnce gets the generated component
 * from the lazily created manager and injects the activity through SplashActivityInjector. The
 * injected flag prevents a second injection.
 */
package pl.mitenor.packageinspector.ui.splash.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltSplashActivityBase extends androidx.appcompat.app.AppCompatActivity
    implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    /**
     * Registering the listener in the constructor makes injection run before onCreate, which needs
     * viewModelFactory.
     */
    HiltSplashActivityBase() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectOnce();
                    }
                });
    }

    /**
     * Double-checked locking on a volatile field: only the first callers take the lock, and only
     * one manager is ever created.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Setting the flag first makes later calls return at once. Both casts throw ClassCastException
     * if the component or this object has another type.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((SplashActivityInjector) generatedComponent()).injectSplashActivity((SplashActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
