/*
 * Sets up dependency injection for the main screen activity. The constructor registers a listener
 * that calls injectOnce as soon as the activity has a context. injectOnce gets the generated
 * component from the lazily created ActivityComponentManager, casts it to MainActivityInjector and
 * injects the activity. The injected flag makes this happen only once per instance, even if the
 * listener fires again.
 */
package pl.mitenor.packageinspector.ui.main.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.databinding.ViewDataBinding;

import app.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract  class HiltMainActivityBase<T extends ViewDataBinding> extends BaseActivity<T>
        implements GeneratedComponentManager<Object> {
    /**
     * This field is volatile so that the unlocked read in getComponentManager sees a fully built
     * manager that another thread set.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    /**
     * The constructor is package-private, so only classes in this package can extend this base.
     * The listener is registered here so that it exists before the activity gets its context.
     */
    HiltMainActivityBase() {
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
     * Double-checked locking: the outer check skips the lock once the manager exists. The inner
     * check stops two threads that both saw null from each creating a manager.
     */
    public final  ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected  ActivityComponentManager createComponentManager() {
        return new  ActivityComponentManager(this);
    }

    /**
     * The flag is set before the inject call, so any later call returns at once. The casts assume
     * that the component implements MainActivityInjector and that this object is a MainActivity;
     * if not, they throw ClassCastException.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
