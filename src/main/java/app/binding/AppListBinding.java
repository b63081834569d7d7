package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of fragment_package_apps: the list with its search bar (an included layout with its own
 * binding), the refresh layout around them and the native ad container.
 */
public abstract class AppListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appList;
  @NonNull
  public final LinearLayout mainLayout;
  @NonNull
  public final LinearLayout nativeApps;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final SearchItemBinding searchBar;

  protected AppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appList, LinearLayout mainLayout, LinearLayout nativeApps,
      SwipeRefreshLayout refreshLayout, SearchItemBinding searchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appList = appList;
    this.mainLayout = mainLayout;
    this.nativeApps = nativeApps;
    this.refreshLayout = refreshLayout;
    this.searchBar = searchBar;
  }
}
