/*
 * Checks ThemedCheckBox built from an attribute set carrying useMaterialThemeColors. When the
 * attribute is true, the box has a button tint once attached and loses it when the setter turns
 * the flag off. When built with false, it has no tint at all.
 */
package app.checkbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.core.widget.CompoundButtonCompat;
import com.google.android.material.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemedCheckBoxTest {

    private static ThemedCheckBox attached(boolean useMaterialThemeColors) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, String.valueOf(useMaterialThemeColors)).build();
        ThemedCheckBox box = new ThemedCheckBox(activity, attrs);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // Adding the box to the activity's content attaches it to a window, the point at which the
        // test expects theme colours to apply.
        root.addView(box);
        return box;
    }

    @Test
    public void themeColoursApplyWhenAttachedAndFalseClearsThem() {
        ThemedCheckBox box = attached(true);
        assertNotNull(CompoundButtonCompat.getButtonTintList(box));
        box.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(box));

        assertNull(CompoundButtonCompat.getButtonTintList(attached(false)));
    }
}
