/*
 * Styles itself in its constructor: a fixed background, the same padding on all four sides from
 * one dimension, and FIT_CENTER so the icon scales into what the padding leaves. Only the
 * two-argument constructor exists.
 */
package pl.mitenor.floating_menu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import pl.mitenor.packageinspector.R;

/**
 * A round button showing one icon (android:src), used inside a FloatingActionMenu.
 */
public class FloatingActionButton extends AppCompatImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.floating_button_background);
        int padding = getResources().getDimensionPixelSize(FloatingMenuDimenIds.iconPadding);
        setPadding(padding, padding, padding, padding);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
