package ui.setting.view;

/**
 * The generated component implements this, and BaseFragment casts its component to this type.
 */
public interface SettingFragmentInjector {
  void injectSettingFragment(SettingFragment settingFragment);
}
