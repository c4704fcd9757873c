package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedor.fun.R;

/**
 * A description folded to COLLAPSED_LINES lines, with an "unfold" / "fold up" switch under it that
 * shows only when the text is longer than that.
 */
public class CollapsibleTextView extends LinearLayout {

    public static final int COLLAPSED_LINES = 3;

    public TextView descText;
    public TextView opText;
    public boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descText.setLineSpacing(0, 1.2f);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        addView(descText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        opText = new TextView(context);
        opText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        opText.setTextColor(Color.parseColor("#FF3F7CFF"));
        opText.setGravity(Gravity.END);
        opText.setVisibility(GONE);
        opText.setOnClickListener(v -> {
            expanded = !expanded;
            applyState();
        });
        addView(opText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param expanded whether the whole text shows at first
     * @param color    the text colour, as "#RRGGBB" or "#AARRGGBB"
     */
    public void setDesc(String desc, TextView.BufferType type, boolean expanded, String color) {
        this.expanded = expanded;
        descText.setText(desc, type);
        descText.setTextColor(Color.parseColor(color));
        applyState();
    }

    public void setDescOpColor(int color) {
        opText.setTextColor(color);
    }

    private void applyState() {
        descText.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        opText.setText(expanded ? R.string.fold_up : R.string.unfold);
        // the line count is known once the text is laid out
        descText.post(() -> {
            Layout layout = descText.getLayout();
            if (layout == null) return;
            int lines = layout.getLineCount();
            boolean longer = lines > COLLAPSED_LINES || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
            opText.setVisibility(longer ? VISIBLE : GONE);
        });
    }
}
