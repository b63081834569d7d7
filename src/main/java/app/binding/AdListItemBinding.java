/*
 * Declares the views of a native ad list row and the static inflate entry points. inflate passes
 * the default DataBindingComponent to inflateWithComponent, which inflates R.layout.app_list_ads
 * through inflateInternal and casts the result. The binding registered for that layout must
 * therefore be an AdListItemBinding, such as AdListItemBindingImpl.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import pl.mitenor.packageinspector.R;

public abstract class AdListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView adContent;
  @NonNull
  public final AppCompatTextView adHeadline;
  @NonNull
  public final AppCompatImageView adIcon;
  @NonNull
  public final UnifiedNativeAdView nativeAdView;


  protected AdListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView adBody, AppCompatTextView adHeadline,
      AppCompatImageView adIcon, AppCompatTextView adLabel,
      UnifiedNativeAdView nativeAdView, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // adContent receives the adBody argument, so the body text view is exposed under this name.
    this.adContent = adBody;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.nativeAdView = nativeAdView;
  }

  @NonNull
  public static AdListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdListItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Throws ClassCastException if the binding returned for this layout is not an
    // AdListItemBinding.
    return (AdListItemBinding) inflateInternal(inflater, R.layout.app_list_ads, root,
        attachToRoot, component);
  }
}
