/*
 * Base class that performs dependency injection for AboutActivity. The constructor registers a
 * context listener, and when a context becomes available it calls injectIfNecessary. That method
 * takes the generated component from a lazily built ActivityComponentManager, casts it to
 * AboutActivityInjector and injects the activity. The component manager is created at most once,
 * using double-checked locking on componentLock. The injected flag means repeated context
 * callbacks inject only once.
 */
package pl.mitenor.packageinspector.ui.about.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;

import app.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAboutActivity<T extends ViewDataBinding> extends BaseActivity<T>
        implements GeneratedComponentManager<Object> {

    // Holds the lock field for getComponentManager to lock on.
    private final Object componentLock = new Object();
    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed manager once
     * the reference is non-null.
     */
    private volatile ActivityComponentManager componentManager;
    // Whether injection has already happened
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass it. Registration happens here
     * so the listener is in place before any context becomes available.
     */
    HiltAboutActivity() {
        super();
        registerOnContextListener();
    }

    private void registerOnContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@androidx.annotation.NonNull Context context) {
                injectIfNecessary();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // A second null check inside the lock means two threads that both passed the first
                // check still create only one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the {@link ActivityComponentManager} used for injection.
     *
     * @see ActivityComponentManager
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before the inject call, so any later context callback skips
            // injection.
            injected = true;
            ((AboutActivityInjector) generatedComponent())
                    .injectAboutActivity((AboutActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
