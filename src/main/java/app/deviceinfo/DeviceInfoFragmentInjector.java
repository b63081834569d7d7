package app.deviceinfo;

/**
 * The generated component implements this, and HiltDeviceInfoBaseFragment casts its component to this type.
 */
public interface DeviceInfoFragmentInjector {
  void injectDeviceInfoFragment(DeviceInfoFragment deviceInfoFragment);
}
