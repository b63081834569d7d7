package pl.mitenor.floating_menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of the buttons declared inside it, above the menu's own button: that button opens the
 * column and closes it again. The column starts closed.
 */
public class FloatingActionMenu extends LinearLayout {
    private final LinearLayout items;
    private final FloatingActionButton menuButton;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setVisibility(GONE);
        menuButton = new FloatingActionButton(context, null);
        menuButton.setImageResource(FloatingMenuDrawableIds.menuIcon);
        menuButton.setContentDescription(getResources().getString(FloatingMenuStringIds.toggleDescription));
        menuButton.setOnClickListener(v -> toggle());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the buttons of the layout move into the column, each spaced from the next
        int spacing = getResources().getDimensionPixelSize(FloatingMenuDimenIds.spacing);
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            removeViewAt(0);
            params.bottomMargin = spacing;
            items.addView(child, params);
        }
        int size = getResources().getDimensionPixelSize(FloatingMenuDimenIds.buttonSize);
        addView(items, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(menuButton, new LayoutParams(size, size));
    }

    private void toggle() {
        items.setVisibility(items.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
