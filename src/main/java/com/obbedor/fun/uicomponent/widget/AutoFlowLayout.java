/*
 * Measures and places children in rows. onMeasure and onLayout use the same wrapping rule: a child
 * starts a new row when it would pass the right edge, unless it is the first in its row, so both
 * passes agree on the rows. GONE children take no space. Click listeners are attached as children
 * are added, and the index is looked up at click time.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when a child does not fit, with
 * SPACING dp between them (the search history tags). A tap on a child reports its index.
 */
public class AutoFlowLayout extends ViewGroup {

    /**
     * In dp; converted once to pixels in the constructor.
     */
    public static final int SPACING = 8;

    public OnItemClickListener onItemClickListener;
    private final int spacing;

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3.0 the 8 dp spacing becomes 24 px, truncated to an int.
        spacing = (int) (SPACING * context.getResources().getDisplayMetrics().density);
    }

    public void clearViews() {
        removeAllViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The listener field and the index are read when the tap happens, so a listener set later
        // or a child removed before the tap still give the current values.
        child.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(indexOfChild(v), v);
            }
        });
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit everything stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The x > 0 test keeps a child wider than maxWidth on its own row instead of wrapping
            // forever.
            if (x > 0 && x + cw > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            // x carries a trailing spacing after each child, which usedWidth drops. With maxWidth
            // 100, spacing 8 and three 40 px children: x becomes 48, then 96; the third gives 136
            // > 100, so it wraps and height gains rowHeight + 8.
            x += cw + spacing;
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, ch);
        }
        // Adds the last row, which the loop never closes; no visible children give just the
        // vertical padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is kept as given; otherwise the widest row plus horizontal padding is
        // reported.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in the view's own coordinates, since the child positions below are relative
        // to this view.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + spacing;
            rowHeight = Math.max(rowHeight, ch);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index, View view);
    }
}
