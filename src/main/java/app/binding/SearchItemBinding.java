/*
 * Gives typed, non-null access to two child views that a subclass finds once and passes to the
 * protected constructor. The root view and the local field count go straight on to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of search_item_layout: the search box and the icon that clears it.
 */
public abstract class SearchItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearIcon;
  @NonNull
  public final EditText editSearch;

  protected SearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearIcon, EditText editSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearIcon = clearIcon;
    this.editSearch = editSearch;
  }
}
