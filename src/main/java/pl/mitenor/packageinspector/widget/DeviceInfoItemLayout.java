/*
 * A label-and-value row that inflates device_info_item into itself, finds its two text views, and
 * fills them from XML attributes. setLabel and setDetail store the string and write it to the
 * matching TextView in one step, so the field and the shown text stay in step unless a TextView is
 * changed directly. Here applyAttributes recycles the TypedArray itself, so the constructor must
 * not touch it afterwards.
 */
package pl.mitenor.packageinspector.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import pl.mitenor.packageinspector.R;

public final class DeviceInfoItemLayout extends ConstraintLayout {
    private String detail = "";
    private String label = "";
    private TextView tvDetail;
    private TextView tvLabel;

    /**
     * attrs must be non-null here, unlike the optional attrs in the item layouts with icons.
     */
    public DeviceInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        ViewGroup.inflate(context, R.layout.device_info_item, this);
        View findViewById = findViewById(R.id.tv_label);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_label)");
        // Both text views are assigned before applyAttributes, since setLabel and setDetail
        // dereference them directly.
        this.tvLabel = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tv_detail);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_detail)");
        this.tvDetail = (TextView) findViewById2;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DeviceInfoItemLayout);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…ble.DeviceInfoItemLayout)");
        applyAttributes(obtainStyledAttributes);
    }

/**
 * An absent attribute sets null text.
 */
private final void applyAttributes(TypedArray attrs) {
        setLabel(attrs.getString(R.styleable.DeviceInfoItemLayout_label));
        setDetail(attrs.getString(R.styleable.DeviceInfoItemLayout_detail));
        attrs.recycle();
    }

    public final TextView getTvLabel() {
        return this.tvLabel;
    }

/**
 * Swapping the view copies no text to it; only later setLabel calls write to the new view.
 */
public final void setTvLabel(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvLabel = textView;
    }

    public final TextView getTvDetail() {
        return this.tvDetail;
    }

/**
 * Like setTvLabel, the new view shows nothing until setDetail is called again.
 */
public final void setTvDetail(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvDetail = textView;
    }

    public final String getLabel() {
        return label;
    }

public final void setLabel(String value) {
        this.label = value;
        this.tvLabel.setText(value);
    }

    public final String getDetail() {
        return detail;
    }

public final void setDetail(String value) {
        this.detail = value;
        this.tvDetail.setText(value);
    }
}
