/*
 * Concrete binding for the native ad list row. The constructor finds the ad views by id, passes
 * them to AdListItemBinding and queues a first rebind. With no variables or observable fields,
 * binding work is only the dirty-flag bookkeeping that invalidateAll, executeBindings and
 * hasPendingBindings share under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import pl.mitenor.packageinspector.R;

public class AdListItemBindingImpl extends AdListItemBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // root_layout is an inner view in slot 1. Slot 0 is the hierarchy root, here the
    // UnifiedNativeAdView.
    sViewsWithIds.put(R.id.root_layout, 1);
    sViewsWithIds.put(R.id.ad_icon, 2);
    sViewsWithIds.put(R.id.ad_label, 3);
    sViewsWithIds.put(R.id.ad_headline, 4);
    sViewsWithIds.put(R.id.ad_content, 5);
  }

  /**
   * Starts at -1, with all bits set, until invalidateAll in the constructor.
   */
  private long dirtyFlags = -1;

  public AdListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 slots: the root plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AdListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order: 5 body, 4 headline, 2 icon, 3
    // label, 0 native ad view, 1 inner layout.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[5],
        (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[2],
        (androidx.appcompat.widget.AppCompatTextView) bindings[3],
        (UnifiedNativeAdView) bindings[0], (RelativeLayout) bindings[1]);
    // The native ad view is slot 0, so this clears the tag mapBindings matched on the root.
    this.nativeAdView.setTag(null);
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
      // Sets the one dirty bit, which executeBindings resets to 0.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
