package app.applist.ui;

/**
 * 用于向 {@link SystemAppsFragment} 注入依赖的接口。
 */
public interface SystemAppsInjector {
  /**
   * 注入系统应用 Fragment。
   *
   * @param systemAppsFragment 要注入的系统应用 Fragment 实例
   */
  void injectSystemAppsFragment(SystemAppsFragment systemAppsFragment);
}
