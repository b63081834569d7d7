package ui.setting.view;

/**
 * The generated component implements this, and HiltSettingBaseFragment casts its component to this type.
 */
public interface SettingFragmentInjector {
  void injectSettingFragment(SettingFragment settingFragment);
}
