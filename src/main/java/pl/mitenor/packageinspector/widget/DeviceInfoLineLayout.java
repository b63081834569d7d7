/*
 * A single-line text view that inflates device_info_line into itself, finds its one TextView, and
 * sets its text from the text XML attribute. setText keeps the string in a field and writes it to
 * the view together.
 */
package pl.mitenor.packageinspector.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import pl.mitenor.packageinspector.R;

public final class DeviceInfoLineLayout extends ConstraintLayout {
    private String text = "";
    private TextView tvLabel;

    public DeviceInfoLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        View.inflate(context, R.layout.device_info_line, this);
        View findViewById = findViewById(R.id.tv_label);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_label)");
        // Must be set before applyAttributes, because setText writes to it directly.
        this.tvLabel = (TextView) findViewById;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DeviceInfoLineLayout);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…ble.DeviceInfoLineLayout)");
        applyAttributes(obtainStyledAttributes);
    }

private final void applyAttributes(TypedArray attrs) {
        // An absent attribute sets null text.
        setText(attrs.getString(R.styleable.DeviceInfoLineLayout_text));
        // Recycling here means the constructor must not read the TypedArray after applyAttributes
        // returns.
        attrs.recycle();
    }

    public final TextView getTvLabel() {
        return this.tvLabel;
    }

/**
 * A replacement view gets no text until setText is called again.
 */
public final void setTvLabel(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvLabel = textView;
    }

    public final String getText() {
        return text;
    }

public final void setText(String value) {
        this.text = value;
        this.tvLabel.setText(value);
    }
}
