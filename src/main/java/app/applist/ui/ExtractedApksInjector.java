package app.applist.ui;

/**
 * 用于向 {@link ExtractedApksFragment} 注入依赖的接口。
 */
public interface ExtractedApksInjector {
  /**
   * 注入已提取 APK 文件的 Fragment。
   *
   * @param extractedApksFragment 要注入的 Fragment 实例
   */
  void injectExtractedApksFragment(ExtractedApksFragment extractedApksFragment);
}
