/*
 * Base for the label and detail binding. It forwards the component, root and local field count to
 * ViewDataBinding and declares no fields of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LabelDetailBindingBase extends ViewDataBinding {

  protected LabelDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvDetail,
      androidx.appcompat.widget.AppCompatTextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
