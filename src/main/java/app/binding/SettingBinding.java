/*
 * Holds view references that a subclass finds once and passes in. The subclass must match the
 * constructor's parameter order: banner, ad container, about, APK path, rate. The three rows share
 * one type, so a wrong order would swap them without a compile error. The root view and the local
 * field count go straight on to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

import pl.mitenor.packageinspector.widget.SettingItemLayout;

/**
 * Views of fragment_setting: the three setting rows, the native ad container and the banner.
 */
public abstract class SettingBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;
  @NonNull
  public final LinearLayout nativeSettingLayout;
  @NonNull
  public final SettingItemLayout settingAbout;
  @NonNull
  public final SettingItemLayout settingApkPath;
  @NonNull
  public final SettingItemLayout settingRate;

  protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, LinearLayout nativeSettingLayout, SettingItemLayout settingAbout,
      SettingItemLayout settingApkPath, SettingItemLayout settingRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.nativeSettingLayout = nativeSettingLayout;
    this.settingAbout = settingAbout;
    this.settingApkPath = settingApkPath;
    this.settingRate = settingRate;
  }
}
