/*
 * Binds the about screen layout. The constructor collects the toolbar, icon, version and email
 * views from the inflated hierarchy, hands them to AboutBindingBase and marks the binding dirty.
 * The layout has no variables or observable fields, so setVariable and onFieldChange return false
 * and executeBindings only clears the dirty flag. invalidateAll, executeBindings and
 * hasPendingBindings share dirtyFlags under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pl.mitenor.packageinspector.R;

public class AboutBinding extends AboutBindingBase {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps each view id to its slot in the array mapBindings fills. Slot 0 is the root, so the ids
    // take slots 1 to 4.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.im_icon, 2);
    sViewsWithIds.put(R.id.tv_version, 3);
    sViewsWithIds.put(R.id.tv_email, 4);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * -1 sets every bit until the constructor's invalidateAll narrows it to the single bit 0x1.
   */
  private long dirtyFlags = -1;

  public AboutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 5 is the root slot plus the four ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes,
        sViewsWithIds));
  }

  private AboutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots come from the id map: 2 is the icon, 1 the toolbar, 4 the email text and 3 the version
    // text. The local field count is 0 because nothing observable is bound.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[2],
        (androidx.appcompat.widget.Toolbar) bindings[1],
        (androidx.appcompat.widget.AppCompatTextView) bindings[4],
        (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag mapBindings used to find the root, before setRootTag stores this binding on
    // root.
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
      // Any nonzero value makes hasPendingBindings true until requestRebind leads to
      // executeBindings, which resets it to 0.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
