package app.applist.ui;

/**
 * The generated component implements this, and HiltPackageBaseFragment casts its component to this type.
 */
public interface PackageFragmentInjector {
  void injectPackageFragment(PackageFragment packageFragment);
}
