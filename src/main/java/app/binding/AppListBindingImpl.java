package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pl.mitenor.packageinspector.R;

public class AppListBindingImpl extends AppListBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // main_layout carries the tag binding_2, so the search_item_layout included in it is bound
    // into slot 3 by that layout's own binding.
    sIncludes.setIncludes(2, new String[] {"search_item_layout"}, new int[] {3},
        new int[] {R.layout.search_item_layout});
    // Slot 0 is the root LinearLayout.
    sViewsWithIds.put(R.id.refresh_layout, 1);
    sViewsWithIds.put(R.id.native_apps, 4);
    sViewsWithIds.put(R.id.app_list, 5);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public AppListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root, the refresh layout, the main layout, the search bar, the ad container
    // and the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AppListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[5], (LinearLayout) bindings[2],
        (LinearLayout) bindings[4], (SwipeRefreshLayout) bindings[1],
        (SearchItemBinding) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mainLayout.setTag(null);
    setContainedBinding(this.searchBar);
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
    executeBindingsOn(searchBar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return searchBar.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    searchBar.invalidateAll();
    requestRebind();
  }
}
