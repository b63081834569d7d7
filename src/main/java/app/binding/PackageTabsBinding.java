/*
 * Holds the tab strip and the pager views of the package tabs layout as final fields, set once by
 * the subclass constructor; the layout binds no data.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of fragment_package_manage: the tabs and the pager they drive.
 */
public abstract class PackageTabsBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager viewPager;

  protected PackageTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
