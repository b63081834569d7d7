/*
 * Declares the views of the device info layout as public final fields: seventeen info rows, an arc
 * progress, a frame container and a swipe-to-refresh layout. The constructor passes the component,
 * root and local field count to ViewDataBinding and keeps each view in its field. Because the
 * class is abstract, instances come from a subclass that must supply the views in this parameter
 * order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.lzyzsd.circleprogress.ArcProgress;

import pl.mitenor.packageinspector.widget.DeviceInfoItemLayout;

public abstract class DeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final DeviceInfoItemLayout infoItem1;
  @NonNull
  public final DeviceInfoItemLayout infoItem2;
  /**
   * The arc sits between infoItem2 and infoItem3 in both field and parameter order.
   */
  @NonNull
  public final ArcProgress progressArc;
  @NonNull
  public final DeviceInfoItemLayout infoItem3;
  @NonNull
  public final DeviceInfoItemLayout infoItem4;
  @NonNull
  public final DeviceInfoItemLayout infoItem5;
  @NonNull
  public final DeviceInfoItemLayout infoItem6;
  @NonNull
  public final DeviceInfoItemLayout infoItem7;
  @NonNull
  public final DeviceInfoItemLayout infoItem8;
  @NonNull
  public final DeviceInfoItemLayout infoItem9;
  @NonNull
  public final DeviceInfoItemLayout infoItem10;
  @NonNull
  public final DeviceInfoItemLayout infoItem11;
  @NonNull
  public final DeviceInfoItemLayout infoItem12;
  @NonNull
  public final DeviceInfoItemLayout infoItem13;
  @NonNull
  public final DeviceInfoItemLayout infoItem14;
  @NonNull
  public final DeviceInfoItemLayout infoItem15;
  @NonNull
  public final DeviceInfoItemLayout infoItem16;
  @NonNull
  public final DeviceInfoItemLayout infoItem17;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The seventeen row parameters share one type, so the compiler cannot catch a subclass passing
   * two rows in swapped positions. Each row field takes whatever arrives at its parameter's
   * position.
   */
  protected DeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeviceInfoItemLayout infoItem1, DeviceInfoItemLayout infoItem2, ArcProgress progressArc,
      DeviceInfoItemLayout infoItem3, DeviceInfoItemLayout infoItem4,
      DeviceInfoItemLayout packageName, DeviceInfoItemLayout infoItem6,
      DeviceInfoItemLayout infoItem7, DeviceInfoItemLayout infoItem8,
      DeviceInfoItemLayout infoItem9, DeviceInfoItemLayout infoItem10,
      DeviceInfoItemLayout infoItem11, DeviceInfoItemLayout infoItem12,
      DeviceInfoItemLayout infoItem13, DeviceInfoItemLayout infoItem14,
      DeviceInfoItemLayout infoItem15, DeviceInfoItemLayout infoItem16,
      DeviceInfoItemLayout infoItem17, FrameLayout frameContainer,
      SwipeRefreshLayout swipeRefresh) {
    // Only the component, root and local field count go to ViewDataBinding. The views are kept in
    // this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.infoItem1 = infoItem1;
    this.infoItem2 = infoItem2;
    this.progressArc = progressArc;
    this.infoItem3 = infoItem3;
    this.infoItem4 = infoItem4;
    // The parameter named packageName fills infoItem5, so the fifth row field comes from that
    // position.
    this.infoItem5 = packageName;
    this.infoItem6 = infoItem6;
    this.infoItem7 = infoItem7;
    this.infoItem8 = infoItem8;
    this.infoItem9 = infoItem9;
    this.infoItem10 = infoItem10;
    this.infoItem11 = infoItem11;
    this.infoItem12 = infoItem12;
    this.infoItem13 = infoItem13;
    this.infoItem14 = infoItem14;
    this.infoItem15 = infoItem15;
    this.infoItem16 = infoItem16;
    this.infoItem17 = infoItem17;
    this.frameContainer = frameContainer;
    this.swipeRefresh = swipeRefresh;
  }
}
