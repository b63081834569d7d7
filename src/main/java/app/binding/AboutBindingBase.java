/*
 * Holds the toolbar, email and version views of the about layout as public final fields. The
 * subclass constructor sets them once, after the component, root and local field count are passed
 * through to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AboutBindingBase extends ViewDataBinding {
  @Nullable
  public final Toolbar toolbar;
  @NonNull
  public final AppCompatTextView email;
  @NonNull
  public final AppCompatTextView version;

  protected AboutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, Toolbar toolbar, AppCompatTextView email,
      AppCompatTextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.email = email;
    this.version = version;
  }
}
