package pl.mitenor.packageinspector.ui.main.view;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import app.base.BaseActivity;

/**
 * Injection base for MainActivity. It holds a lazily built component manager and a once-only
 * inject step, run from the listener registered in the constructor.
 */
public abstract  class HiltMainActivityBase<T extends ViewDataBinding> extends BaseActivity<T>
        implements z6.b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    HiltMainActivityBase() {
        registerInjector();
    }

    private void registerInjector() {
        o(
                new b.b_2() {
                    @Override
                    public void a(Context context) {
                        injectOnce();
                    }
                });
    }

    public final  dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // Double-checked locking. The volatile field makes the built manager visible across
        // threads, so it is created at most once.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected  dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new  dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void injectOnce() {
        // The flag turns later calls into no-ops, so each instance is injected only once.
        if (!injected) {
            injected = true;
            ((MainActivityInjector) f()).injectMainActivity((MainActivity) z6.d_2.a(this));
        }
    }

    @Override
    public final Object f() {
        return getComponentManager().f();
    }
}
