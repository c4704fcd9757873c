/*
 * Reserves room after every item in getItemOffsets and, in onDraw, paints the divider inside that
 * room for each visible child. Both methods use the same thickness from size(): the drawable's
 * intrinsic height for vertical lists or width for horizontal ones, at least 1 px.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List divider drawn with a drawable between the items, inset by margin px at both ends.
 * orientation is the list's (LinearLayoutManager.VERTICAL or HORIZONTAL).
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public final int orientation;
    public final int margin;
    private final Rect bounds = new Rect();

    public CustomDecoration(Context context, int orientation, @DrawableRes int drawableRes, int margin) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.orientation = orientation;
        this.margin = margin;
    }

    /**
     * A drawable with no intrinsic size (-1 or 0) still gets a 1 px line.
     */
    private int size() {
        if (orientation == LinearLayoutManager.VERTICAL) {
            return Math.max(divider.getIntrinsicHeight(), 1);
        }
        return Math.max(divider.getIntrinsicWidth(), 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Offsets go below each item in vertical lists and to its right in horizontal ones,
            // the last item included.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the divider with an item while it animates.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The divider fills the last size() px of the reserved space, inset by the list
                // padding plus margin at both ends.
                divider.setBounds(parent.getPaddingLeft() + margin, bottom - size(),
                        parent.getWidth() - parent.getPaddingRight() - margin, bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - size(), parent.getPaddingTop() + margin,
                        right, parent.getHeight() - parent.getPaddingBottom() - margin);
            }
            divider.draw(c);
        }
    }
}
