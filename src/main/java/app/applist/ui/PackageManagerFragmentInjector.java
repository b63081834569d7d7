package app.applist.ui;

/**
 * 用于注入 {@link PackageManagerFragment} 的接口。
 */
public interface PackageManagerFragmentInjector {
  /**
   * 注入 {@link PackageManagerFragment}。
   *
   * @param packageManagerFragment 要注入的 Fragment 实例
   */
  void injectPackageManagerFragment(PackageManagerFragment packageManagerFragment);
}
