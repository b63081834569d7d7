/*
 * A settings row view that inflates setting_item into itself, finds its title, content, icon and
 * divider children, and then applies XML attributes through the same setters callers use later.
 * Each setter stores the value and updates the child view at once, so getters report the last
 * value set through this class. Nothing here changes the icon's visibility, so it is shown or
 * hidden only as the inflated layout decides. Clicks go to a no-argument Kotlin callback attached
 * to the root_layout child.
 */
package pl.mitenor.packageinspector.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import pl.mitenor.packageinspector.R;

public final class SettingItemLayout extends ConstraintLayout {
    private String detail = "";
    public ImageView imIcon;
    public View line;
    public TextView tvContent;
    public TextView tvTitle;
    private String title = "";
    private boolean hideDetail;
    private boolean hideLine;
    /**
     * Holds the last id passed to setIconResId; it starts at 0 but is always replaced during
     * construction, with ic_android when no icon attribute is given.
     */
    private int iconResId;

    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below search them.
        ViewGroup.inflate(context, R.layout.setting_item, this);
        View findViewById = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_title)");
        setTvTitle((TextView) findViewById);
        View findViewById2 = findViewById(R.id.tv_content);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_content)");
        setTvContent((TextView) findViewById2);
        View findViewById3 = findViewById(R.id.im_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.im_icon)");
        setImIcon((ImageView) findViewById3);
        View findViewById4 = findViewById(R.id.line);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.line)");
        setLine(findViewById4);
        // Only context is null-checked; a null attrs set gives each attribute its default.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SettingItemLayout);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…leable.SettingItemLayout)");
        // Must follow the four lookups, because each setter reads its view through a getter that
        // throws while the field is null.
        applyAttributes(obtainStyledAttributes);
        // The TypedArray is freed only after every value is read; do not use it afterwards.
        obtainStyledAttributes.recycle();
    }

/**
 * A missing string attribute yields null.
 */
private final void applyAttributes(TypedArray attrs) {
        // Title and detail are set before the visibility flags, but each setter touches only its
        // own view, so the order does not change the result.
        setTitle(attrs.getString(R.styleable.SettingItemLayout_title));
        setDetail(attrs.getString(R.styleable.SettingItemLayout_detail));
        setHideLine(attrs.getBoolean(R.styleable.SettingItemLayout_hideLine, false));
        setIconResId(attrs.getResourceId(R.styleable.SettingItemLayout_icon, R.drawable.ic_android));
        setHideDetail(attrs.getBoolean(R.styleable.SettingItemLayout_hideDetail, false));
    }

    public final String getTitle() {
        return title;
    }

public final void setTitle(String value) {
        this.title = value;
        getTvTitle().setText(value);
    }

    /**
     * Throws UninitializedPropertyAccessException when tvTitle is unset; the return null after it
     * is never reached.
     */
    public final TextView getTvTitle() {
        TextView textView = this.tvTitle;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        return null;
    }

public final void setTvTitle(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvTitle = textView;
    }

    public final TextView getTvContent() {
        TextView textView = this.tvContent;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvContent");
        return null;
    }

public final void setTvContent(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvContent = textView;
    }

    public final ImageView getImIcon() {
        ImageView imageView = this.imIcon;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imIcon");
        return null;
    }

public final void setImIcon(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.imIcon = imageView;
    }

    public final View getLine() {
        View view = this.line;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("line");
        return null;
    }

public final void setLine(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.line = view;
    }

    public final String getDetail() {
        return detail;
    }

public final void setDetail(String value) {
        this.detail = value;
        getTvContent().setText(value);
    }

    public final boolean getHideDetail() {
        return hideDetail;
    }

public final void setHideDetail(boolean value) {
        this.hideDetail = value;
        // Hidden content collapses instead of leaving a gap.
        getTvContent().setVisibility(value ? View.GONE : View.VISIBLE);
    }

    public final boolean getHideLine() {
        return hideLine;
    }

/**
 * GONE, not INVISIBLE, so a hidden divider takes no space.
 */
public final void setHideLine(boolean value) {
        this.hideLine = value;
        getLine().setVisibility(value ? View.GONE : View.VISIBLE);
    }

    public final int getIconResId() {
        return iconResId;
    }

/**
 * Loads the drawable into imIcon right away; an id that names no drawable fails inside
 * setImageResource.
 */
public final void setIconResId(int value) {
        this.iconResId = value;
        getImIcon().setImageResource(value);
    }

/**
 * An overload of View.setOnClickListener that takes a Kotlin function; the listener goes on
 * root_layout, which must exist and be a ConstraintLayout. Calling it again replaces the earlier
 * callback.
 */
public final void setOnClickListener(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((ConstraintLayout) findViewById(R.id.root_layout)).setOnClickListener(view -> invokeCallback(callback, view));
    }

    /**
     * The clicked view is ignored; the callback is called with no arguments.
     */
    private static final void invokeCallback(Function0<Unit> callback, View view) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.invoke();
    }
}
