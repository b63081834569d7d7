/*
 * Checks TintCalculator under Material Components themes. With the dark theme it is enabled and
 * changes only the surface colour at positive elevation, keeping the input's alpha. A light theme
 * leaves white untouched.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TintCalculatorTest {

    private static final int SURFACE = 0xFF121212; // Theme.MaterialComponents' colorSurface

    @Test
    public void tintsOnlyTheSurfaceColourAndKeepsItsAlpha() {
        TintCalculator calculator = new TintCalculator(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents));
        assertTrue(calculator.isEnabled());

        // At elevation 16 the surface's red channel rises above 0x12 but stays below full white.
        int tinted = calculator.applyTint(SURFACE, 16f);
        assertEquals(0xFF, Color.alpha(tinted));
        assertTrue(Color.red(tinted) > 0x12 && Color.red(tinted) < 0xFF);

        int translucent = calculator.applyTint(0x80121212, 16f);
        assertEquals(0x80, Color.alpha(translucent));
        // The same surface RGB at alpha 0x80 is still recognised and tinted to the same RGB, so
        // matching ignores alpha.
        assertEquals(tinted & 0xFFFFFF, translucent & 0xFFFFFF);

        assertEquals(Color.RED, calculator.applyTint(Color.RED, 16f));
        // Non-surface colours and zero elevation come back unchanged, and a negative elevation
        // gives an alpha of 0.
        assertEquals(SURFACE, calculator.applyTint(SURFACE, 0f));
        assertEquals(0f, calculator.computeAlpha(-1f), 0);
        assertNotEquals(calculator.computeAlpha(4f), calculator.computeAlpha(16f), 0.001f);
    }

    @Test
    public void aLightThemeWithoutOverlayLeavesColoursAlone() {
        TintCalculator calculator = new TintCalculator(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light));
        assertEquals(Color.WHITE, calculator.applyTint(Color.WHITE, 16f));
    }
}
