/*
 * Lists the view model's other-apps data and offers uninstall, extract, launch and copy-package
 * actions for each row. onRefresh reloads installed apps. loadData observes the other-apps list,
 * pushes it into the adapter and filters it again by the search text. onViewReady adds a banner
 * after the base setup. Uninstall goes through the static uninstall helper to startUninstall,
 * which needs a host activity.
 */
package app.applist.ui;

import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import app.binding.AppListBinding;

import data.domain.AppModel;

import pl.mitenor.packageinspector.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import util.AppUtil;
import util.ViewModelLoader;

/**
 * OtherAppsFragment 是一个用于展示其他应用的 Fragment。
 * <p>
 * 该类继承自 {@link HiltOtherAppsBaseFragment}，使用 Hilt 注入依赖，
 * 并通过 ViewModel 管理数据加载和用户交互。
 */
public final class OtherAppsFragment extends HiltOtherAppsBaseFragment {

  static {
    // Makes a Companion when the class loads; the object is not kept.
    new Companion(null);
  }

  @Override
  public void onRefresh() {
    // Refresh calls loadInstalledApps; the list shown comes from getOtherApps on the same view
    // model, observed in loadData.
    getMViewModel().loadInstalledApps();
  }

  @Override
  public void onViewReady() {
    super.onViewReady();
    setupAdsBanner("ca-app-pub-0000000000000000/0000000000");
  }

  /**
   * 加载数据并监听 ViewModel 中的其他应用数据变化。
   * 当数据发生变化时，更新适配器并刷新列表。
   */
  @Override
  public void loadData() {
    getMViewModel().getOtherApps().observe(this, apps -> {
      Log.d("OtherAppsFragment", "other apps: " + apps.size());
      getMAppListAdapter().setAppList(apps);
      AppListBinding binding = getMBinding();
      // The lowercased search text is applied again to each new list, so a query such as "Mail"
      // keeps filtering as "mail" after a reload.
      getMAppListAdapter().getFilter().filter(ViewModelLoader.textOf(binding.searchBar.editSearch).toLowerCase());
    });
  }

  /**
   * 创建菜单监听器，用于处理菜单项点击事件。
   *
   * @param appItem 当前点击的应用项
   * @return 返回一个 {@link AppMenuItemListener} 实现类，用于处理菜单项点击事件。
   */
  @Override
  public AppMenuItemListener createMenuListener(final AppModel appItem) {
    return new AppMenuItemListener(appItem) {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Each handled action returns true to consume the click, and an unknown item id returns
        // false.
        switch (item.getItemId()) {
          case R.id.action_uninstall:
            // Goes through the static helper, which drops the request when there is no activity or
            // the package name is null.
            uninstall(OtherAppsFragment.this, appItem.getPackageName());
            return true;
          case R.id.action_extract_apk:
            extractApk(appItem);
            return true;
          case R.id.action_launch:
            launchApp(appItem.getPackageName());
            return true;
          case R.id.action_copy_package:
            copyToClipboard(appItem.getPackageName());
            return true;
          default:
            return false;
        }
      }
    };
  }

  /**
   * 获取菜单资源 ID。
   *
   * @return 返回菜单资源 ID。
   */
  @Override
  public int getMenuResId() {
    return R.menu.other_app_option;
  }

  /**
   * 发起卸载操作。
   *
   * @param packageName 要卸载的应用包名
   */
  private void startUninstall(String packageName) {
    FragmentActivity activity = getActivity();
    // Without an activity there is nothing to start the uninstall from, and a null name leaves no
    // target, so both cases return quietly.
    if (activity != null && packageName != null) {
      AppUtil.INSTANCE.uninstallApp(activity, packageName);
    }
  }

  /**
   * 卸载指定包名的应用。
   *
   * @param fragment 当前 Fragment 实例
   * @param packageName 要卸载的应用包名
   */
  public static final void uninstall(OtherAppsFragment fragment, String packageName) {
    fragment.startUninstall(packageName);
  }

  /**
   * 伴生对象类。
   */
  public static final class Companion {
    private Companion() {
    }

    /**
     * The marker argument is ignored; this constructor lets the static block build a Companion
     * while the no-argument one stays private.
     */
    public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
