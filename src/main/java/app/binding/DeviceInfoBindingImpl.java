/*
 * Binds the device info layout: mapBindings walks the inflated view tree once and fills a 20-slot
 * array from the id-to-slot table, and the private constructor casts those slots into the base
 * class's fields. The layout has no variables or observed fields, so a rebind only clears a dirty
 * flag. invalidateAll sets that flag and requests a rebind, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.lzyzsd.circleprogress.ArcProgress;

import pl.mitenor.packageinspector.R;
import pl.mitenor.packageinspector.widget.DeviceInfoItemLayout;

public class DeviceInfoBindingImpl extends DeviceInfoBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root SwipeRefreshLayout. Row info_item_N takes slot N, then the arc and the
    // ad container.
    sViewsWithIds.put(R.id.info_item_1, 1);
    sViewsWithIds.put(R.id.info_item_2, 2);
    sViewsWithIds.put(R.id.info_item_3, 3);
    sViewsWithIds.put(R.id.info_item_4, 4);
    sViewsWithIds.put(R.id.info_item_5, 5);
    sViewsWithIds.put(R.id.info_item_6, 6);
    sViewsWithIds.put(R.id.info_item_7, 7);
    sViewsWithIds.put(R.id.info_item_8, 8);
    sViewsWithIds.put(R.id.info_item_9, 9);
    sViewsWithIds.put(R.id.info_item_10, 10);
    sViewsWithIds.put(R.id.info_item_11, 11);
    sViewsWithIds.put(R.id.info_item_12, 12);
    sViewsWithIds.put(R.id.info_item_13, 13);
    sViewsWithIds.put(R.id.info_item_14, 14);
    sViewsWithIds.put(R.id.info_item_15, 15);
    sViewsWithIds.put(R.id.info_item_16, 16);
    sViewsWithIds.put(R.id.info_item_17, 17);
    sViewsWithIds.put(R.id.progress_arc, 18);
    sViewsWithIds.put(R.id.frame_container, 19);
  }

  /**
   * Starts at -1, with all bits set, so a binding is pending from the start; the constructor's
   * invalidateAll then sets it to 0x1.
   */
  private long dirtyFlags = -1;

  public DeviceInfoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 slots: the root plus ids 1 to 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes,
        sViewsWithIds));
  }

  private DeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Base order: rows 1 and 2, the arc, rows 3 to 17, the container, then the root.
    super(bindingComponent, root, 0, (DeviceInfoItemLayout) bindings[1],
        (DeviceInfoItemLayout) bindings[2], (ArcProgress) bindings[18],
        (DeviceInfoItemLayout) bindings[3], (DeviceInfoItemLayout) bindings[4],
        (DeviceInfoItemLayout) bindings[5], (DeviceInfoItemLayout) bindings[6],
        (DeviceInfoItemLayout) bindings[7], (DeviceInfoItemLayout) bindings[8],
        (DeviceInfoItemLayout) bindings[9], (DeviceInfoItemLayout) bindings[10],
        (DeviceInfoItemLayout) bindings[11], (DeviceInfoItemLayout) bindings[12],
        (DeviceInfoItemLayout) bindings[13], (DeviceInfoItemLayout) bindings[14],
        (DeviceInfoItemLayout) bindings[15], (DeviceInfoItemLayout) bindings[16],
        (DeviceInfoItemLayout) bindings[17], (FrameLayout) bindings[19],
        (SwipeRefreshLayout) bindings[0]);
    // mapBindings has already read the root's layout tag, so it is cleared; setRootTag then
    // records this binding on the root view, where DataBindingUtil.getBinding can find it.
    this.swipeRefresh.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings.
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
    // The lock is shared with invalidateAll and hasPendingBindings, which touch the same flag.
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
    // There are no child bindings, so only this binding's own flag counts.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it at once.
    requestRebind();
  }
}
