/*
 * Concrete splash layout binding. The constructor collects the icon, ads text and progress bar by
 * id into a 4-slot array, passes them with the root to SplashBinding and queues a rebind. The
 * layout binds no variables or observable fields, so binding work reduces to dirtyFlags, which
 * invalidateAll sets and executeBindings clears under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pl.mitenor.packageinspector.R;

public class SplashBindingImpl extends SplashBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The icon takes slot 1, the ads text slot 2 and the progress bar slot 3. The root is slot 0.
    sViewsWithIds.put(R.id.ic_splash, 1);
    sViewsWithIds.put(R.id.tv_ads_contain, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
  }

  private long dirtyFlags = -1;

  public SplashBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root plus the three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes,
        sViewsWithIds));
  }

  private SplashBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base order is icon, progress bar, root, text, hence slots 1, 3, 0, 2.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1],
        (android.widget.ProgressBar) bindings[3], (ConstraintLayout) bindings[0],
        (TextView) bindings[2]);
    // rootLayout came from slot 0 through the base constructor. This clears the tag mapBindings
    // matched on it.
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
      // Stays true from construction until the first executeBindings.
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
