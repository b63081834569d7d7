/*
 * Exposes the views of the app detail layout as public final fields that the constructor assigns
 * once. The subclass passes views positionally, and each parameter is stored in the field of the
 * same name. Screen code reaches the detail rows, the floating buttons, the root and the toolbar
 * through these fields. It does not construct them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import pl.mitenor.floating_menu.FloatingActionButton;
import pl.mitenor.floating_menu.FloatingActionMenu;
import pl.mitenor.packageinspector.widget.AppDetailItemLayout;

public abstract class DetailBindingBase extends ViewDataBinding {
  @NonNull
  public final AppDetailItemLayout apkSize;
  @NonNull
  public final AppDetailItemLayout header;
  @NonNull
  public final AppDetailItemLayout installDate;
  @NonNull
  public final AppDetailItemLayout modifiedDate;
  @NonNull
  public final AppDetailItemLayout packageName;
  @NonNull
  public final AppDetailItemLayout permissions;
  @NonNull
  public final FloatingActionButton detailFab;
  @NonNull
  public final FloatingActionButton extractApkFab;
  @NonNull
  public final FloatingActionButton installFab;
  @NonNull
  public final FloatingActionButton launchFab;
  @NonNull
  public final FloatingActionButton uninstallFab;
  @NonNull
  public final LinearLayout rootLayout;
  /**
   * The only nullable field, so callers null-check the toolbar.
   */
  @Nullable
  public final Toolbar toolbar;

  /**
   * DetailBinding passes the parameters after _localFieldCount positionally, so they must stay in
   * this order. Swapping two views of the same type would still compile but wire the wrong view.
   */
  protected DetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppDetailItemLayout apkSize, AppDetailItemLayout dataSize, AppDetailItemLayout header,
      AppDetailItemLayout installDate, AppDetailItemLayout modifiedDate,
      AppDetailItemLayout packageName, AppDetailItemLayout permissions,
      FloatingActionButton detailFab, FloatingActionButton extractApkFab,
      FloatingActionButton installFab, FloatingActionButton launchFab,
      FloatingActionMenu menu, FloatingActionButton uninstallFab,
      LinearLayout rootLayout, Toolbar toolbar) {
    // The local field count goes to ViewDataBinding, which sizes its observable-field tracking by
    // it. DetailBinding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.apkSize = apkSize;
    this.header = header;
    this.installDate = installDate;
    this.modifiedDate = modifiedDate;
    this.packageName = packageName;
    this.permissions = permissions;
    this.detailFab = detailFab;
    this.extractApkFab = extractApkFab;
    this.installFab = installFab;
    this.launchFab = launchFab;
    this.uninstallFab = uninstallFab;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }
}
