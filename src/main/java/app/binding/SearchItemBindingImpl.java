/*
 * Binds the search item layout by looking up its views once, at construction. mapBindings walks
 * the root and fills a three-slot array using the id-to-slot table, and the constructor casts each
 * slot into the base fields. The layout has no variables or observed fields, so a bind pass only
 * clears the dirty flag. invalidateAll sets the flag and asks for a rebind, and hasPendingBindings
 * reports true until executeBindings runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pl.mitenor.packageinspector.R;

public class SearchItemBindingImpl extends SearchItemBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root RelativeLayout.
    sViewsWithIds.put(R.id.edit_search, 1);
    sViewsWithIds.put(R.id.clear_icon, 2);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Starts at -1, with every bit set, so a fresh binding counts as pending. The constructor's
   * invalidateAll then replaces it with 1.
   */
  private long dirtyFlags = -1;

  public SearchItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root plus the two ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SearchItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Base order: clearIcon (slot 2), then editSearch (slot 1).
    super(bindingComponent, root, 0, (ImageView) bindings[2], (EditText) bindings[1]);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears any tag on the root layout; setRootTag then marks the root with this binding.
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
