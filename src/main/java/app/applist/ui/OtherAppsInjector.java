package app.applist.ui;

/**
 * 用于注入 {@link OtherAppsFragment} 的接口，供 Hilt 框架使用。
 */
public interface OtherAppsInjector {
  /**
   * 注入 {@link OtherAppsFragment} 实例的方法。
   *
   * @param otherAppsFragment 要注入的 OtherAppsFragment 实例
   */
  void injectOtherAppsFragment(OtherAppsFragment otherAppsFragment);
}
