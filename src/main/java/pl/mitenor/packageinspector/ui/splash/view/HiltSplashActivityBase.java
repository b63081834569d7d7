package pl.mitenor.packageinspector.ui.splash.view;

import android.content.Context;

/**
 * Injection base for SplashActivity. Unlike the main base, it extends AppCompatActivity directly.
 */
public abstract class HiltSplashActivityBase extends androidx.appcompat.app.AppCompatActivity
    implements z6.b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    HiltSplashActivityBase() {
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

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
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

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void injectOnce() {
        // The flag turns later calls into no-ops, so each instance is injected only once.
        if (!injected) {
            injected = true;
            ((SplashActivityInjector) f()).injectSplashActivity((SplashActivity) z6.d_2.a(this));
        }
    }

    @Override
    public final Object f() {
        return getComponentManager().f();
    }
}
