/*
 * Binds a divider layout made of a label between a start line and an end line. The constructor
 * maps three ids into a 4-slot array, passes the two lines and the label to DividerBindingBase,
 * keeps the ConstraintLayout root itself and requests a rebind. Without variables or observable
 * fields, the only binding state is dirtyFlags, which invalidateAll sets and executeBindings
 * clears under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pl.mitenor.packageinspector.R;

public class DividerBinding extends DividerBindingBase {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // tv_label takes slot 1, line_start slot 2 and line_end slot 3.
    sViewsWithIds.put(R.id.tv_label, 1);
    sViewsWithIds.put(R.id.line_start, 2);
    sViewsWithIds.put(R.id.line_end, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public DividerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DividerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base order is end line, start line, label, hence slots 3, 2, 1.
    super(bindingComponent, root, 0, (View) bindings[3],
        (View) bindings[2], (android.widget.TextView) bindings[1]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag mapBindings used to locate the root, before setRootTag stores this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is bound.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
