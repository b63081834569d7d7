package app.applist.ui;

import app.base.ViewModelFactory;

/**
 * 用于将 {@link ViewModelFactory} 注入到 {@link PackageManagerFragment} 中的工具类。
 */
public final class PackageManagerFragmentBinder {
  /**
   * 将 ViewModelFactory 设置到指定的 Fragment 中。
   *
   * @param fragment 目标 Fragment
   * @param viewModelFactory 要设置的 ViewModelFactory 实例
   */
  public static void setViewModelFactory(PackageManagerFragment fragment,
      ViewModelFactory viewModelFactory) {
    // Assigns the field directly, with no null check on either argument.
    fragment.viewModelFactory = viewModelFactory;
  }
}
