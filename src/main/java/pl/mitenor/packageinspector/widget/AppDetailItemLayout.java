/*
 * A reusable row view that inflates app_detail_item into itself, finds its title, content, icon
 * and divider children, and then applies XML attributes through the same setters callers use
 * later. Each setter stores the value in a field and pushes it to the child view at once, so a
 * getter reports the last value set through this class. The child-view getters throw while their
 * field is still null, so the children must be found before any setter runs. Clicks reach a
 * no-argument Kotlin callback through the root_layout child rather than through this view's own
 * listener.
 */
package pl.mitenor.packageinspector.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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

public final class AppDetailItemLayout extends ConstraintLayout {
    /**
     * Both this field and iconResId feed imIcon; whichever setter ran last decides the image, and
     * the other field keeps an out-of-date value.
     */
    private Drawable iconDrawable;
    private int iconResId;
    public ImageView imIcon;
    public View line;
    public TextView tvContent;
    public TextView tvTitle;
    private String title = "";
    private String detail = "";
    private boolean hideDetail;
    /**
     * Matches the XML default below, so the icon stays hidden unless the layout sets hideIcon to
     * false.
     */
    private boolean hideIcon = true;
    private boolean hideLine;

    public AppDetailItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing this as the root attaches the inflated children to this view, which is why
        // findViewById on this finds them.
        ViewGroup.inflate(context, R.layout.app_detail_item, this);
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
        // Only context is null-checked; a null attrs set gives every attribute its default below.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AppDetailItemLayout);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…able.AppDetailItemLayout)");
        // Must follow the four lookups, because every setter it calls goes through a getter that
        // throws on an unset view.
        applyAttributes(obtainStyledAttributes);
        // Frees the TypedArray once all values are read; it must not be used after this.
        obtainStyledAttributes.recycle();
    }

/**
 * A missing string attribute yields null, which replaces the empty default.
 */
private final void applyAttributes(TypedArray attrs) {
        setTitle(attrs.getString(R.styleable.AppDetailItemLayout_title));
        setDetail(attrs.getString(R.styleable.AppDetailItemLayout_detail));
        setHideLine(attrs.getBoolean(R.styleable.AppDetailItemLayout_hideLine, false));
        // With no icon attribute the row shows ic_android.
        setIconResId(attrs.getResourceId(R.styleable.AppDetailItemLayout_icon, R.drawable.ic_android));
        setHideDetail(attrs.getBoolean(R.styleable.AppDetailItemLayout_hideDetail, false));
        setHideIcon(attrs.getBoolean(R.styleable.AppDetailItemLayout_hideIcon, true));
    }

    public final String getTitle() {
        return title;
    }

public final void setTitle(String value) {
        this.title = value;
        getTvTitle().setText(value);
    }

    /**
     * Throws UninitializedPropertyAccessException when tvTitle was never set; the trailing return
     * null is never reached.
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
        // A hidden detail takes no layout space.
        getTvContent().setVisibility(value ? View.GONE : View.VISIBLE);
    }

    public final boolean getHideIcon() {
        return hideIcon;
    }

public final void setHideIcon(boolean value) {
        this.hideIcon = value;
        getImIcon().setVisibility(value ? View.GONE : View.VISIBLE);
    }

    public final boolean getHideLine() {
        return hideLine;
    }

public final void setHideLine(boolean value) {
        this.hideLine = value;
        getLine().setVisibility(value ? View.GONE : View.VISIBLE);
    }

    public final Drawable getIconDrawable() {
        return iconDrawable;
    }

/**
 * Replaces any image set by setIconResId; null clears the icon.
 */
public final void setIconDrawable(Drawable value) {
        this.iconDrawable = value;
        getImIcon().setImageDrawable(value);
    }

    public final int getIconResId() {
        return iconResId;
    }

public final void setIconResId(int value) {
        this.iconResId = value;
        getImIcon().setImageResource(value);
    }

/**
 * This overloads rather than overrides View.setOnClickListener, taking a no-argument Kotlin
 * function; the listener goes on root_layout, which must exist and be a ConstraintLayout or the
 * cast fails. A second call replaces the first callback.
 */
public final void setOnClickListener(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((ConstraintLayout) findViewById(R.id.root_layout)).setOnClickListener(view -> invokeCallback(callback, view));
    }

    /**
     * The clicked view is ignored; the callback gets no arguments.
     */
    private static final void invokeCallback(Function0<Unit> callback, View v) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.invoke();
    }
}
