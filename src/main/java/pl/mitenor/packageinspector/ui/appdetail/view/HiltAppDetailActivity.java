/*
 * Base class that performs dependency injection for AppDetailActivity. The constructor registers a
 * context listener that calls injectIfNecessary once a context is available. That method takes the
 * generated component from a lazily built ActivityComponentManager, casts it to
 * AppDetailActivityInjector and injects the activity, which sets mViewModelFactory. The manager is
 * created at most once, using double-checked locking on componentLock. The injected flag stops
 * repeated context callbacks from injecting again.
 */
package pl.mitenor.packageinspector.ui.appdetail.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;

import app.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAppDetailActivity<T extends ViewDataBinding> extends BaseActivity<T>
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
     * Registering here puts the listener in place before any context becomes available, so
     * injection runs before the activity needs its fields.
     */
    HiltAppDetailActivity() {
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
                // Checking again inside the lock means two threads racing past the first check
                // create only one manager.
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
            ((AppDetailActivityInjector) generatedComponent())
                    .injectAppDetailActivity((AppDetailActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
