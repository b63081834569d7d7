/*
 * Declares the splash layout binding and its static inflate path. inflate uses the default
 * DataBindingComponent, and inflateWithComponent inflates R.layout.activity_splash without a
 * parent and casts the result. Only the root ConstraintLayout is kept as a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pl.mitenor.packageinspector.R;

public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icSplash, ProgressBar progressBar, ConstraintLayout rootLayout,
      TextView tvAdsContain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static SplashBinding inflate(LayoutInflater inflater) {
    return inflateWithComponent(inflater,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashBinding inflateWithComponent(LayoutInflater inflater, Object component) {
    // A null parent with attachToRoot false returns a detached hierarchy, so the caller must
    // attach it itself.
    return (SplashBinding) inflateInternal(inflater, R.layout.activity_splash, null, false,
        component);
  }
}
