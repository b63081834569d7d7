// Stand-in for me.ibrahimsn.lib.SmoothBottomBar (not served by a registry): a horizontal bar with
// one item per entry of the menu its layout names in app:menu, each showing the entry's icon and
// title. Tapping an item marks it and calls the listener with its index; setActiveItem marks one.
package me.ibrahimsn.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import pl.mitenor.packageinspector.R;

public class SmoothBottomBar extends LinearLayout {
    private OnItemSelectedListener onItemSelectedListener;

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmoothBottomBar);
        int menuRes = typedArray.getResourceId(R.styleable.SmoothBottomBar_menu, 0);
        typedArray.recycle();
        if (menuRes != 0) {
            PopupMenu popupMenu = new PopupMenu(context, this);
            popupMenu.inflate(menuRes);
            addItems(popupMenu.getMenu());
        }
        setActiveItem(0);
    }

    private void addItems(Menu menu) {
        for (int index = 0; index < menu.size(); index++) {
            MenuItem menuItem = menu.getItem(index);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(menuItem.getTitle());
            itemView.setTextColor(Color.WHITE);
            itemView.setCompoundDrawablesWithIntrinsicBounds(null, menuItem.getIcon(), null, null);
            final int itemIndex = index;
            itemView.setOnClickListener(view -> {
                setActiveItem(itemIndex);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelect(itemIndex);
                }
            });
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** Marks the item at index as the selected one; the others are shown dimmed. */
    public void setActiveItem(int index) {
        for (int child = 0; child < getChildCount(); child++) {
            getChildAt(child).setSelected(child == index);
            getChildAt(child).setAlpha(child == index ? 1f : 0.7f);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
