package app.applist.ui;

import android.util.Log;
import android.view.MenuItem;

import data.domain.AppModel;

import pl.mitenor.packageinspector.R;

import util.ViewModelLoader;

/**
 * The system apps tab: lists the view model's system apps, with launch, extract APK and copy
 * package name in each row's menu.
 */
public final class PackageFragment extends HiltPackageBaseFragment {

  @Override
  public void onRefresh() {
    getMViewModel().loadInstalledApps();
  }

  @Override
  public void loadData() {
    getMViewModel().getSystemApps().observe(this, apps -> {
      Log.d("PackageFragment", "system apps: " + apps.size());
      getMAppListAdapter().setAppList(apps);
      // Reapplies the current search text after each new list.
      getMAppListAdapter().getFilter().filter(ViewModelLoader.textOf(getMBinding().searchBar.editSearch).toLowerCase());
    });
  }

  @Override
  public AppMenuItemListener createMenuListener(final AppModel appItem) {
    return new AppMenuItemListener(appItem) {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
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

  @Override
  public int getMenuResId() {
    return R.menu.system_app_option;
  }
}
