/*
 * Resolves data binding objects for this app's layouts. getDataBinder turns a layout id into an
 * index through layoutIndexes, checks the root view's tag against that layout's "layout/<name>_0"
 * string, and constructs the matching binding class. getLayoutId runs the reverse path, from tag
 * to layout id, through layoutIds. Both static tables and the switch list the same thirteen
 * layouts, so adding or removing a layout means changing all three together. collectDependencies
 * returns the base adapters mapper as the one other mapper this one depends on.
 */
package pl.mitenor.packageinspector;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.binding.AboutBinding;
import app.binding.MainBinding;
import app.binding.SplashBindingImpl;
import app.binding.AdListItemBindingImpl;
import app.binding.LabelDetailBinding;
import app.binding.DividerBinding;
import app.binding.DeviceInfoBindingImpl;
import app.binding.AppListBindingImpl;
import app.binding.PackageTabsBindingImpl;
import app.binding.SettingBindingImpl;
import app.binding.ListAppItemBindingImpl;
import app.binding.SearchItemBindingImpl;
import app.binding.DetailBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout id to an index from 1 to 13 that selects the case in getDataBinder(). The
   * capacity matches the entry count.
   */
  private static final SparseIntArray layoutIndexes = new SparseIntArray(13);

  static {
    // Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
    // reads 0 as a layout this mapper does not handle.
    layoutIndexes.put(R.layout.activity_about, 1);
    layoutIndexes.put(R.layout.activity_app_detail, 2);
    layoutIndexes.put(R.layout.activity_main, 3);
    layoutIndexes.put(R.layout.activity_splash, 4);
    layoutIndexes.put(R.layout.app_list_ads, 5);
    layoutIndexes.put(R.layout.device_info_item, 6);
    layoutIndexes.put(R.layout.device_info_line, 7);
    layoutIndexes.put(R.layout.fragment_device_info, 8);
    layoutIndexes.put(R.layout.fragment_package_apps, 9);
    layoutIndexes.put(R.layout.fragment_package_manage, 10);
    layoutIndexes.put(R.layout.fragment_setting, 11);
    layoutIndexes.put(R.layout.list_app_item, 12);
    layoutIndexes.put(R.layout.search_item_layout, 13);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> ret = new ArrayList<DataBinderMapper>(1);
    ret.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return ret;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table gives 0, so the tag check and switch are skipped and the
    // method returns null.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag records which layout the view was inflated from, and each case below depends on
      // it, so a known layout whose root has no tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its layout. Any other tag, for example
      // "layout/activity_about_1", throws IllegalArgumentException naming the layout and the tag
      // received.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_about_0".equals(tag)) {
            return new AboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_app_detail_0".equals(tag)) {
            // Binding class names do not follow the layout names (activity_app_detail gives
            // DetailBinding, and device_info_item gives LabelDetailBinding), so each pairing has
            // to be read from this switch.
            return new DetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_detail is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new SplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/app_list_ads_0".equals(tag)) {
            return new AdListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_list_ads is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/device_info_item_0".equals(tag)) {
            return new LabelDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for device_info_item is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/device_info_line_0".equals(tag)) {
            return new DividerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for device_info_line is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_device_info_0".equals(tag)) {
            return new DeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_info is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_package_apps_0".equals(tag)) {
            return new AppListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_package_apps is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_package_manage_0".equals(tag)) {
            return new PackageTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_package_manage is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new SettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/list_app_item_0".equals(tag)) {
            return new ListAppItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_app_item is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/search_item_layout_0".equals(tag)) {
            return new SearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIndexes has no entry for layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked. A known layout with an untagged first view throws, and
    // every other path returns null.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The root tag "layout/<name>_0" of each layout above, back to its layout id.
   */
  private static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(13);

  static {
    // Keys must match, character for character, the tags tested in getDataBinder, or getLayoutId
    // returns 0 for that layout.
    layoutIds.put("layout/activity_about_0", R.layout.activity_about);
    layoutIds.put("layout/activity_app_detail_0", R.layout.activity_app_detail);
    layoutIds.put("layout/activity_main_0", R.layout.activity_main);
    layoutIds.put("layout/activity_splash_0", R.layout.activity_splash);
    layoutIds.put("layout/app_list_ads_0", R.layout.app_list_ads);
    layoutIds.put("layout/device_info_item_0", R.layout.device_info_item);
    layoutIds.put("layout/device_info_line_0", R.layout.device_info_line);
    layoutIds.put("layout/fragment_device_info_0", R.layout.fragment_device_info);
    layoutIds.put("layout/fragment_package_apps_0", R.layout.fragment_package_apps);
    layoutIds.put("layout/fragment_package_manage_0", R.layout.fragment_package_manage);
    layoutIds.put("layout/fragment_setting_0", R.layout.fragment_setting);
    layoutIds.put("layout/list_app_item_0", R.layout.list_app_item);
    layoutIds.put("layout/search_item_layout_0", R.layout.search_item_layout);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag skips the lookup. Null, or any tag not stored here, gives 0. For example,
    // "layout/activity_main_1" gives 0, since only "_0" tags are keys.
    Integer layoutId = tag == null ? null : layoutIds.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the "_all" id exists: no layout declares a variable.
    return localId == 0 ? "_all" : null;
  }
}
