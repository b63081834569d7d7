/*
 * Exposes the bottom bar and view pager of the main layout as public final fields for screen code.
 * They are assigned once, after ViewDataBinding has received the component, root and local field
 * count.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import me.ibrahimsn.lib.SmoothBottomBar;

public abstract class MainBindingBase extends ViewDataBinding {
  @NonNull
  public final SmoothBottomBar bottomBar;
  @NonNull
  public final ViewPager pager;

  protected MainBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      SmoothBottomBar bottomBar, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.pager = pager;
  }
}
