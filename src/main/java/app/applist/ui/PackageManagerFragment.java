/*
 * Hosts the tabbed app lists. It obtains a PackageManagerViewModel from the factory, builds a
 * ViewPager with a PackagePagerAdapter, links it to the tab layout, and then starts loading
 * installed apps. While alive it listens for package add and remove broadcasts and passes each
 * package name to the view model. The receiver is registered in onViewReady and unregistered in
 * onDestroy. viewModelFactory must be set, for example by PackageManagerFragmentBinder, before
 * onFragmentCreated reads it.
 */
package app.applist.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import adapter.PackagePagerAdapter;

import app.base.ViewModelFactory;

import app.binding.PackageTabsBinding;

import pl.mitenor.packageinspector.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import util.ViewModelLoader;

import viewmodel.PackageManagerViewModel;

/**
 * 管理已安装应用程序的片段。
 *
 * <p>该片段使用 ViewPager 展示不同类型的应用列表标签页，
 * 并监听应用包的安装与卸载广播。
 */
public final class PackageManagerFragment extends HiltPackageManagerBaseFragment<PackageTabsBinding> {

  static {
    new Companion(null);
  }

  /**
   * ViewModel 工厂类，通过依赖注入提供。
   */
  public ViewModelFactory viewModelFactory;

  /**
   * 当前使用的 PackageManagerViewModel 实例。
   */
  private PackageManagerViewModel viewModel;

  /**
   * 应用列表页面的适配器。
   */
  private PackagePagerAdapter pagerAdapter;

  /**
   * 用于监听包安装/卸载广播的接收器。
   */
  private PackageChangeReceiver packageReceiver;

  /**
   * 获取布局资源 ID。
   *
   * @return 布局资源 ID
   */
  @Override
  public int getLayoutId() {
    return R.layout.fragment_package_manage;
  }

  /**
   * 初始化 ViewModel。
   */
  @Override
  public void onFragmentCreated() {
    // Passes true as the last argument, while ExtractedApksFragment passes false for the same view
    // model class.
    viewModel = ViewModelLoader.obtainViewModel(this, PackageManagerViewModel.class, getViewModelFactory(), true);
  }

  /**
   * 视图准备完成后执行初始化操作。
   */
  @Override
  public void onViewReady() {
    // 注册包有变化时的广播接收器
    registerPackageReceiver();

    // 设置 ViewPager 和 Tab 布局
    setupViewPager();

    // 加载已安装的应用数据
    viewModel.loadInstalledApps();
  }

  /**
   * 注册包有变化（如安装、卸载）的广播接收器。
   */
  private void registerPackageReceiver() {
    // The null check stops a second onViewReady from registering a second receiver.
    if (packageReceiver == null) {
      IntentFilter filter = new IntentFilter();
      // Package broadcasts carry a package: URI in their data, so without this scheme the filter
      // would match none of them.
      filter.addDataScheme("package");
      filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
      filter.addAction(Intent.ACTION_PACKAGE_ADDED);

      packageReceiver = new PackageChangeReceiver();
      Log.i("PackageManagerFragment", "register receiver");

      Context context = getContext();
      if (context != null) {
        context.registerReceiver(packageReceiver, filter);
      }
    }
  }

  /**
   * 用于处理应用安装或卸载事件的广播接收器。
   */
  private final class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * 接收到广播后的处理逻辑。
     *
     * @param context 上下文环境
     * @param intent  包含包事件信息的 Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
      Uri data = intent.getData();
      // For a URI such as package:com.example.app, getSchemeSpecificPart gives com.example.app.
      String packageName = data != null ? data.getSchemeSpecificPart() : null;
      Log.d("PackageManagerFragment", "package: " + packageName);
      // TextUtils.isEmpty treats null and "" alike, so both end the handling here.
      if (TextUtils.isEmpty(packageName)) {
        return;
      }

      String action = intent.getAction();
      if (action != null) {
        // Only the two actions added to the filter are handled; any other action falls through
        // without effect.
        switch (action) {
          case Intent.ACTION_PACKAGE_REMOVED:
            if (packageName != null) {
              viewModel.onAppUninstalled(context, packageName);
            }
            break;
          case Intent.ACTION_PACKAGE_ADDED:
            if (packageName != null) {
              viewModel.onAppInstalled(context, packageName);
            }
            break;
        }
      }
    }
  }

  /**
   * 设置 ViewPager 和 TabLayout。
   */
  private void setupViewPager() {
    Context context = getContext();
    if (context != null) {
      pagerAdapter = new PackagePagerAdapter(context, getChildFragmentManager());
      ViewPager viewPager = getMBinding().viewPager;
      viewPager.setAdapter(pagerAdapter);
      // Keeps up to three pages on each side of the current one alive, so moving between nearby
      // tabs does not rebuild their fragments.
      getMBinding().viewPager.setOffscreenPageLimit(3);

      // Linked after the adapter is set, so the tabs are built from the adapter's pages.
      getMBinding().tabLayout.setupWithViewPager(getMBinding().viewPager);
    }
  }

  /**
   * 获取 ViewModelFactory 实例。
   *
   * @return ViewModelFactory 实例
   */
  public final ViewModelFactory getViewModelFactory() {
    return viewModelFactory;
  }

  /**
   * 取消广播接收器的注册。
   */
  @Override
  public void onDestroy() {
    // Unregisters before super.onDestroy and clears the field, so a second call does nothing.
    if (packageReceiver != null) {
      Context context = getContext();
      if (context != null) {
        context.unregisterReceiver(packageReceiver);
      }
      packageReceiver = null;
    }
    super.onDestroy();
  }

  /**
   * 伴生对象类。
   */
  public static final class Companion {
    private Companion() {
    }

    /**
     * The marker argument is ignored; it only lets the static block create a Companion while the
     * no-argument constructor stays private.
     */
    public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
