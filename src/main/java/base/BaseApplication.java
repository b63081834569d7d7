package base;

import android.app.Application;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The app's Hilt base: holds the one {@link AppComponent}, which Hilt's activity and fragment
 * component managers reach through {@link #generatedComponent()}.
 */
public class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    private AppComponent component;

    /**
     * Built on first use, once the base context is attached, and kept for the app's lifetime.
     */
    @Override
    public final synchronized Object generatedComponent() {
        if (component == null) {
            component = new AppComponent(this);
        }
        return component;
    }
}
