package app.deviceinfo;

/**
 * The generated component implements this, and BaseInfoFragment casts its component to this type.
 */
public interface DeviceInfoFragmentInjector {
  void injectDeviceInfoFragment(DeviceInfoFragment deviceInfoFragment);
}
