package app.applist.ui;

import app.base.ViewModelFactory;

/**
 * 用于将 {@link ViewModelFactory} 注入到 {@link BaseAppListFragment} 中。
 */
public final class ViewModelFactoryInjector {

  /**
   * 将 ViewModelFactory 注入到指定的 {@link BaseAppListFragment} 中。
   *
   * @param fragment 目标 Fragment
   * @param viewModelFactory 要注入的 ViewModelFactory 实例
   */
  public static void setViewModelFactory(BaseAppListFragment fragment,
      ViewModelFactory viewModelFactory) {
    // Assigns the field directly, with no null check on either argument.
    fragment.viewModelFactory = viewModelFactory;
  }
}
