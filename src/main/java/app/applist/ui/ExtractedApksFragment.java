/*
 * Shows extracted APK files in the shared app list and gives each row delete, install and
 * copy-package actions. The view model is obtained when the fragment is created. onViewReady and
 * onRefresh both request the permissions PermissionUtils reports as required, and they call
 * loadExtractedApks only on a grant. loadData observes the resulting list, hands it to the adapter
 * and reapplies the current search text as a filter.
 */
package app.applist.ui;

import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import app.base.PermissionCallback;

import app.binding.AppListBinding;

import data.domain.AppModel;

import pl.mitenor.packageinspector.R;

import util.AppUtil;
import util.PermissionUtils;
import util.ViewModelLoader;

import viewmodel.PackageManagerViewModel;

/**
 * 用于展示已提取 APK 文件的 Fragment。
 * <p>
 * 该类继承自 {@link HiltExtractedApksBaseFragment}，通过 Hilt 注入依赖。
 * 支持复制包名、安装应用和删除文件等操作。
 */
public final class ExtractedApksFragment extends HiltExtractedApksBaseFragment {

  @Override
  public void onFragmentCreated() {
    // 初始化 ViewModel
    setMViewModel(ViewModelLoader.obtainViewModel(this, PackageManagerViewModel.class, getViewModelFactory(), false));
  }

  @Override
  public void onViewReady() {
    super.onViewReady();
    // 请求所需权限，并在授权后加载列表
    requestPermissions(PermissionUtils.INSTANCE.getRequiredPermissions(), new PermissionCallback() {
      @Override
      public void onGranted(Object requestModel) {
        // A denial on first show does nothing; only onRefresh() shows a message.
        getMViewModel().loadExtractedApks();
      }

      @Override
      public void onDenied(Object requestModel) {
      }
    });
  }

  /**
   * 刷新：请求所需权限，授权后重新加载列表，拒绝时提示。
   */
  @Override
  public void onRefresh() {
    // Permissions are asked again on every refresh, so a user who first denied can grant them here
    // and trigger a load.
    requestPermissions(PermissionUtils.INSTANCE.getRequiredPermissions(), new PermissionCallback() {
      @Override
      public void onGranted(Object o) {
        getMViewModel().loadExtractedApks();
      }

      @Override
      public void onDenied(Object o) {
        // Uses the fragment itself as the toast source; on refresh a denial shows a message
        // instead of loading.
        ViewModelLoader.showToast(ExtractedApksFragment.this, R.string.permission_denied);
      }
    });
  }

  /**
   * 创建 APK 文件的菜单监听器。
   *
   * @param appItem 当前显示的应用项
   * @return 菜单项点击监听器
   */
  @Override
  public AppMenuItemListener createMenuListener(AppModel appItem) {
    return new AppMenuItemListener(appItem) {
      /**
       * 菜单项点击事件处理逻辑。
       *
       * @param item 被点击的菜单项
       * @return 仅复制包名时返回 true，其余情况返回 false
       */
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Return values differ by action: copy returns true, delete returns false, and install
        // returns false either early or through break to the final return.
        switch (item.getItemId()) {
          case R.id.action_delete:
            String path = appItem.getPath();
            // A null path leaves no file to delete, so the click is ignored.
            if (path != null) {
              getMViewModel().requestDeleteFile(path);
            }
            return false;
          case R.id.action_install:
            String apkPath = appItem.getPath();
            if (apkPath != null) {
              FragmentActivity activity = getActivity();
              // Install needs a host activity; on a detached fragment the click ends with false
              // and nothing starts.
              if (activity == null) {
                return false;
              }
              AppUtil.INSTANCE.installApk(activity, apkPath);
            }
            break;
          case R.id.action_copy_package:
            copyToClipboard(appItem.getPackageName());
            return true;
          default:
            return false;
        }
        return false;
      }
    };
  }

  /**
   * 获取菜单资源 ID。
   *
   * @return 菜单资源 ID
   */
  @Override
  public int getMenuResId() {
    return R.menu.extract_apk_option;
  }

  /**
   * 加载已提取的 APK 文件数据。
   */
  @Override
  public void loadData() {
    getMViewModel().getExtractedApks().observe(this, apps -> {
      Log.d("BaseAppListFragment", "extracted apks: " + apps.size());
      getMAppListAdapter().setAppList(apps);
      AppListBinding binding = getMBinding();
      // Reapplies the lowercased search text after each new list so the visible rows still match
      // the query; for example, with "Chat" typed the filter receives "chat".
      getMAppListAdapter().getFilter().filter(ViewModelLoader.textOf(binding.searchBar.editSearch).toLowerCase());
    });
  }
}
