/*
 * Binds the main screen layout: a RelativeLayout root holding a bottom bar and a view pager. The
 * constructor maps the two ids into a 3-slot array, hands the bar and pager to MainBindingBase and
 * keeps the root. It then marks itself dirty and requests a rebind. Afterwards only dirtyFlags
 * changes: invalidateAll sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import pl.mitenor.packageinspector.R;

public class MainBinding extends MainBindingBase {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The bottom bar is slot 1 and the pager slot 2, matching the casts in the private
    // constructor.
    sViewsWithIds.put(R.id.main_bottom_bar, 1);
    sViewsWithIds.put(R.id.main_pager, 2);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * -1 until the constructor's invalidateAll.
   */
  private long dirtyFlags = -1;

  public MainBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MainBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (me.ibrahimsn.lib.SmoothBottomBar) bindings[1]
        , (androidx.viewpager.widget.ViewPager) bindings[2]
    );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag used to locate the root, before setRootTag ties this binding to root.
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
      // Marks the single dirty bit, then requestRebind schedules executeBindings to clear it.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
