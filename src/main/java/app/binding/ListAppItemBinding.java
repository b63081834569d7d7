/*
 * Declares the abstract binding for one app list row: five view fields plus the current item.
 * inflate is the entry point; it inflates list_app_item through the default binding component and
 * casts the result. setItem is left to the implementation, which schedules the rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import data.domain.AppModel;

import pl.mitenor.packageinspector.R;

/**
 * Binding for one app row of list_app_item: the item's icon, name and package name are bound
 * from the AppModel given to setItem.
 */
public abstract class ListAppItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageIcon;
  @NonNull
  public final ImageView imageOption;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final TextView tvAppName;
  @NonNull
  public final TextView tvPackageName;

  /**
   * Null until setItem is called; a null item leaves the row's icon and texts empty on the next
   * rebind.
   */
  @Nullable
  protected AppModel mItem;

  protected ListAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageIcon, ImageView imageOption, RelativeLayout rootLayout, TextView tvAppName,
      TextView tvPackageName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.imageOption = imageOption;
    this.rootLayout = rootLayout;
    this.tvAppName = tvAppName;
    this.tvPackageName = tvPackageName;
  }

  /**
   * Implementations store the item and mark it dirty, and the views change only on the next
   * executeBindings.
   */
  public abstract void setItem(@Nullable AppModel item);

  @NonNull
  public static ListAppItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, adding the row view to the parent is left to the caller, as a
    // RecyclerView adapter needs.
    return (ListAppItemBinding) inflateInternal(inflater, R.layout.list_app_item, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
