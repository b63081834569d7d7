/*
 * Builds the settings screen's binding by mapping the root's views into a six-slot array once, at
 * construction, then casting each slot into the base fields. With no variables or observed fields,
 * binding state is a single dirty flag. invalidateAll sets it and requests a rebind,
 * executeBindings only clears it, and hasPendingBindings reports whether it is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.AdView;

import pl.mitenor.packageinspector.R;
import pl.mitenor.packageinspector.widget.SettingItemLayout;

public class SettingBindingImpl extends SettingBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root LinearLayout.
    sViewsWithIds.put(R.id.setting_apk_path, 1);
    sViewsWithIds.put(R.id.setting_rate, 2);
    sViewsWithIds.put(R.id.setting_about, 3);
    sViewsWithIds.put(R.id.native_setting_layout, 4);
    sViewsWithIds.put(R.id.ad_view, 5);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * -1 sets every bit, so the binding is pending from creation. invalidateAll in the constructor
   * replaces it with 1, and any non-zero value reads as pending.
   */
  private long dirtyFlags = -1;

  public SettingBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root plus ids 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Base order: banner 5, ad container 4, about 3, APK folder 1, rate 2.
    super(bindingComponent, root, 0, (AdView) bindings[5], (LinearLayout) bindings[4],
        (SettingItemLayout) bindings[3], (SettingItemLayout) bindings[1],
        (SettingItemLayout) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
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
      // Bit 1 is the only flag this binding uses; requestRebind schedules executeBindings, which
      // resets it to 0.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
