/*
 * A check box that can tint its button from Material theme colors. The constructor wraps the
 * context with the Material check box style and reads the useMaterialThemeColors attribute.
 * onAttachedToWindow applies the theme tint when that flag is on and no tint is set.
 * setUseMaterialThemeColors switches the tint at any time, using a tint list built once from the
 * theme and cached in tintList.
 */
package app.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

public class ThemedCheckBox extends AppCompatCheckBox {
  private static final int defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

  private boolean useMaterialThemeColors;
  private ColorStateList tintList;
  /**
   * Holds one row per enabled and checked combination, in the same order as the colors array. Each
   * row names both states, so exactly one row matches any state.
   */
  private static final int[][] stateList = {
      new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
      new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
      new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
      new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };

  public ThemedCheckBox(Context context, AttributeSet attrs) {
    // Uses the theme's checkboxStyle attribute as the default style.
    this(context, attrs, R.attr.checkboxStyle);
  }

  public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    // The context is wrapped before super runs, so the view resolves its style under Material
    // theme enforcement. getContext below returns the wrapped context.
    super(
        ThemeEnforcement.createThemedContext(context, attrs, defStyleAttr, defStyleRes), attrs,
        defStyleAttr);
    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            getContext(),
            attrs,
            R.styleable.MaterialCheckBox,
            defStyleAttr,
            defStyleRes);
    useMaterialThemeColors =
        a.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);

    // Recycled once the flag is read, so the array must not be used after this.
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
      int controlNormal = MaterialColors.getColor(this, R.attr.colorControlNormal);
      int onSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int accent = MaterialColors.getColor(this, R.attr.colorAccent);

      int[] colors = new int[stateList.length];
      // With alpha 1.0 the overlay fully covers the base, so the enabled checked color equals
      // colorControlNormal.
      colors[0] = MaterialColors.layer(accent, controlNormal, 1.0f);
      // For enabled and unchecked, colorOnSurface is layered at 54 percent over colorAccent. Both
      // disabled rows use 38 percent.
      colors[1] = MaterialColors.layer(accent, onSurface, 0.54F);
      colors[2] = MaterialColors.layer(accent, onSurface, 0.38F);
      colors[3] = MaterialColors.layer(accent, onSurface, 0.38F);

      tintList = new ColorStateList(stateList, colors);
    }
    return tintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skips when a button tint is already present, so a tint set in XML or code is kept.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing null removes the button tint, so turning the flag off also clears any tint that was
    // there.
    CompoundButtonCompat.setButtonTintList(
        this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }
}
