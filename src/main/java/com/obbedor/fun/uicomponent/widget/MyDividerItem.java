/*
 * Adds spacing around GridLayoutManager items, so the gaps between spans and at both outer edges
 * come out equal. Along the scroll axis the first row or column gets a leading gap and every item
 * gets a trailing gap. Across the axis the gap is split by span index, and items that fill all
 * spans get the full gap on both sides.
 */
package com.obbedor.fun.uicomponent.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyDividerItem extends RecyclerView.ItemDecoration {
    /**
     * Horizontal gap in pixels, split across columns in vertical grids.
     */
    public int leftRight;
    /**
     * Vertical gap in pixels, split across rows in horizontal grids.
     */
    public int topBottom;

    public MyDividerItem(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //精确计算：
        //取列，行数
        GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
        //取当前模块的位置
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // The casts above require a GridLayoutManager with GridLayoutManager.LayoutParams on each
        // child.
        int currentPosition = parent.getChildAdapterPosition(view);
        //列数
        int spanColCount = layoutManager.getSpanCount();
        //布局的方向
        int gridOrientation = layoutManager.getOrientation();
        //当前模块所占的列/行的位置
        int currentSpanGroupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(currentPosition, spanColCount);

        // Vertical grids split leftRight across the columns; horizontal grids split topBottom the
        // same way across the rows.
        if (gridOrientation == RecyclerView.VERTICAL) {//计算竖直滑动
            //行位置为0，表示在第一行，需要加头部间隔
            if (currentSpanGroupIndex == 0) {
                outRect.top = topBottom;
            }
            outRect.bottom = topBottom;

            //每个网格间隔隔的越均匀越好，直接以左右间隔为大小参考
            if (layoutParams.getSpanSize() == spanColCount) {
                // 100%占比
                outRect.left = leftRight;
                outRect.right = leftRight;
            } else {
                // Example with 3 spans and leftRight 30: indexes 0, 1, 2 get left 30, 20, 10 and
                // right 10, 20, 30, so each item gives up 40 and every gap, inner or outer, is 30.
                outRect.left = (int) ((spanColCount - layoutParams.getSpanIndex()) / (spanColCount * 1f) * leftRight);
                outRect.right = (int) ((leftRight * (spanColCount + 1f) / (spanColCount * 1f)) - outRect.left);
            }
        } else {//计算横向滑动，行列相反
            //列位置为0，表示在第一列，需要加头部间隔
            if (currentSpanGroupIndex == 0) {
                outRect.left = leftRight;
            }
            outRect.right = leftRight;

            //每个网格间隔隔的越均匀越好，直接以上下间隔为大小参考
            if (layoutParams.getSpanSize() == spanColCount) {
                // 100%占比
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            } else {
                // Same split as the vertical case with topBottom: with 3 spans and 30, tops are
                // 30, 20, 10 and bottoms 10, 20, 30.
                outRect.top = (int) ((spanColCount - layoutParams.getSpanIndex()) / (spanColCount * 1f) * topBottom);
                outRect.bottom = (int) ((topBottom * (spanColCount + 1f) / (spanColCount * 1f)) - outRect.top);
            }
        }
    }
}
