/*
 * Binds the app detail screen. The constructor maps fourteen ids plus the root into a 15-slot
 * array and hands the detail rows, floating buttons, menu, root and toolbar to DetailBindingBase.
 * It then marks itself dirty and requests a rebind. The layout has no variables or observable
 * fields, so setVariable and onFieldChange return false and executeBindings only clears
 * dirtyFlags, which is read and written only while holding the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import pl.mitenor.floating_menu.FloatingActionButton;
import pl.mitenor.floating_menu.FloatingActionMenu;
import pl.mitenor.packageinspector.R;
import pl.mitenor.packageinspector.widget.AppDetailItemLayout;

public class DetailBinding extends DetailBindingBase {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot order: toolbar 1, detail rows 2 to 8, menu 9, then the five buttons 10 to 14.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.detail_header, 2);
    sViewsWithIds.put(R.id.detail_package, 3);
    sViewsWithIds.put(R.id.detail_apk_size, 4);
    sViewsWithIds.put(R.id.detail_data_size, 5);
    sViewsWithIds.put(R.id.detail_permissions, 6);
    sViewsWithIds.put(R.id.detail_install_date, 7);
    sViewsWithIds.put(R.id.detail_modified_date, 8);
    sViewsWithIds.put(R.id.fab_menu, 9);
    sViewsWithIds.put(R.id.fab_detail, 10);
    sViewsWithIds.put(R.id.fab_launch, 11);
    sViewsWithIds.put(R.id.fab_extract_apk, 12);
    sViewsWithIds.put(R.id.fab_uninstall, 13);
    sViewsWithIds.put(R.id.fab_install, 14);
  }

  /**
   * -1 until invalidateAll below sets it to 0x1.
   */
  private long dirtyFlags = -1;

  public DetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is root slot 0 plus the fourteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private DetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, so the slots are not sequential.
    // For example, the apk size row is slot 4 and the install button is slot 14.
    super(bindingComponent, root, 0, (AppDetailItemLayout) bindings[4],
        (AppDetailItemLayout) bindings[5],
        (AppDetailItemLayout) bindings[2], (AppDetailItemLayout) bindings[7],
        (AppDetailItemLayout) bindings[8], (AppDetailItemLayout) bindings[3],
        (AppDetailItemLayout) bindings[6], (FloatingActionButton) bindings[10],
        (FloatingActionButton) bindings[12], (FloatingActionButton) bindings[14],
        (FloatingActionButton) bindings[11], (FloatingActionMenu) bindings[9],
        (FloatingActionButton) bindings[13],
        (LinearLayout) bindings[0], (Toolbar) bindings[1]);
    // The base constructor already assigned rootLayout from slot 0, so it can be used here.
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
      // Nonzero means invalidateAll ran after the last executeBindings.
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
