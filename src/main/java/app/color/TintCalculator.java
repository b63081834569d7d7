/*
 * Tints colors with the theme's elevation overlay color, scaling the overlay by a size given in
 * pixels. The constructor reads the overlay flag, overlay color, surface color and display density
 * once. applyTint blends only when the overlay is enabled and the color's opaque form equals
 * colorSurface, and blendColor keeps the input's alpha.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import androidx.core.graphics.ColorUtils;

public class TintCalculator {

    private final float density;
    private final boolean enabled;
    private final int overlayColor;
    private final int targetColor;

    public TintCalculator(Context context) {
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.targetColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Forcing alpha to 255 lets a translucent surface color still match.
     */
    private boolean matchesTarget(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == targetColor;
    }

    /**
     * Example: 8 px at density 2 is 4 dp. log1p(4) ≈ 1.609, times 4.5 ≈ 7.24, plus 2 ≈ 9.24, and
     * dividing by 100 gives alpha ≈ 0.092. A zero or negative density or radius gives 0, meaning
     * no overlay.
     */
    public float computeAlpha(float cornerRadius) {
        if (density <= 0.0f || cornerRadius <= 0.0f) {
            return 0.0f;
        }
        // Grows logarithmically with the value in dp, capped at fully opaque
        return Math.min(((((float) Math.log1p(cornerRadius / density)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
    }

    public int blendColor(int color, float cornerRadius) {
        float alpha = computeAlpha(cornerRadius);
        int existingAlpha = Color.alpha(color);
        return ColorUtils.setAlphaComponent(MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), overlayColor, alpha), existingAlpha);
    }

    public int applyTint(int color, float cornerRadius) {
        if (enabled && matchesTarget(color)) {
            return blendColor(color, cornerRadius);
        }
        return color;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
