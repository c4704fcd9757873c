/*
 * An app bar behavior that corrects the fling direction and decides when a downward fling may
 * reach the app bar. onNestedPreScroll records whether the latest scroll moved up, and
 * onNestedFling uses that flag to force the sign of the fling velocity to match before passing it
 * to the standard behavior.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * 判断RecyclerView或ScrollView 最顶部view是否可见的临界点
     */
    public static final int TOP_CHILD_FLING_THRESHOLD = 3;
    /**
     * True when the last pre-scroll had a positive dy; written by onNestedPreScroll and read by
     * onNestedFling.
     */
    public boolean isPositive;

    public FlingBehavior() {
    }

    /**
     * Used when the behavior is named in a layout's layout_behavior attribute.
     */
    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {

        /**
         * 如果Y方向速度的符号与最近一次滑动的方向相反，则取反向值
         */
        if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)) {
            // For example, if the last dy was +12 and velocityY is -3000, velocityY becomes 3000.
            velocityY = velocityY * -1;
        }

        /**
         *  向下fling时，列表首个可见项超过临界点则标记为已消费
         */
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final int firstPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            // For example, a first visible adapter position of 5 gives consumed true and a
            // position of 2 gives false, so only a list near its top passes an unconsumed downward
            // fling to the app bar.
            consumed = firstPosition > TOP_CHILD_FLING_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // 向上滑动dy为正向下滑动dy为负值
        isPositive = dy > 0;
    }
}
