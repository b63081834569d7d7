/*
 * Keeps the start and end line views of the divider layout as public final fields. The subclass
 * constructor sets them once and passes the end line first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DividerBindingBase extends ViewDataBinding {
  @NonNull
  public final View lineEnd;
  @NonNull
  public final View lineStart;

  protected DividerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View lineEnd, View lineStart, android.widget.TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineEnd = lineEnd;
    this.lineStart = lineStart;
  }
}
