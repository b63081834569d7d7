/*
 * Fills an app row from an AppModel. mapBindings gives a 5-slot view array that the constructor
 * hands to the base fields. setItem stores the model and sets dirty bit 0x1. executeBindings, run
 * after requestRebind, copies the icon, name and package name into the views when bit 0x1 or 0x2
 * is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import data.domain.AppModel;

import pl.mitenor.packageinspector.R;

public class ListAppItemBindingImpl extends ListAppItemBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root_layout root, bound by its layout tag.
    sViewsWithIds.put(R.id.image_icon, 1);
    sViewsWithIds.put(R.id.image_option, 2);
    sViewsWithIds.put(R.id.tv_app_name, 3);
    sViewsWithIds.put(R.id.tv_package_name, 4);
  }

  /**
   * Bit 0x1 is the item, bit 0x2 the first binding.
   */
  private long dirtyFlags = -1;

  public ListAppItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root plus ids 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListAppItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2],
        (RelativeLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[4]);
    // Clears the layout tag that mapBindings read, and setRootTag then ties the root view to this
    // binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // invalidateAll replaces the -1 start value with 0x2, so the first pass writes the views even
    // with no item yet and leaves them empty.
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable AppModel item) {
    this.mItem = item;
    synchronized (this) {
      // OR keeps a pending 0x2 from invalidateAll: 0x2 | 0x1 gives 0x3, and a single pass handles
      // both.
      dirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The item is set through setItem; no variable is known by id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is bound.
    return false;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      flags = dirtyFlags;
      // Reading and clearing under the lock means a setItem arriving during the pass sets its bit
      // anew and leads to another rebind.
      dirtyFlags = 0;
    }
    AppModel item = mItem;
    // Mask 0x3 covers both the item bit and the first-binding bit; with flags 0 no view is
    // written.
    if ((flags & 0x3L) != 0) {
      Drawable icon = null;
      CharSequence name = null;
      CharSequence packageName = null;
      // A null item writes a null drawable and null texts, which clears views reused from an
      // earlier row.
      if (item != null) {
        icon = item.getIcon();
        name = item.getAppName();
        packageName = item.getPackageName();
      }
      imageIcon.setImageDrawable(icon);
      tvAppName.setText(name);
      tvPackageName.setText(packageName);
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
      // Assigning drops a pending item bit, but 0x2 alone still passes the 0x3 mask, so the item
      // is written anyway.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
