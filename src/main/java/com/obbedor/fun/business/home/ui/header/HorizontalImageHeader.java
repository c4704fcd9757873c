/*
 * Shows AppInfo items in a horizontal row with the "more" control on the right. Item taps open the
 * detail page, and the more control opens MoreListActivity for this column with a final argument
 * of 1. isCanScroll keeps its default of true, and no child-click ids are registered.
 */
package com.obbedor.fun.business.home.ui.header;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obbedor.fun.adapter.HorizontalImageAdapter;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.business.detail.ui.GameDetailActivityV2;
import com.obbedor.fun.business.home.ui.more.MoreListActivity;

public class HorizontalImageHeader extends GameHeaderHolder<AppInfo, HorizontalImageAdapter> {

    public HorizontalImageHeader(LifecycleOwner lifecycleOwner, Context mContext) {
        super(lifecycleOwner, mContext, true);
    }

    @Override
    public RecyclerView.LayoutManager generateLayoutManager() {
        return new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public HorizontalImageAdapter attachAdapter() {
        return new HorizontalImageAdapter();
    }

    /**
     * 更多记录
     */
    @Override
    public void loadMoreGame() {
        if (getClickListener() != null)
            getClickListener().onItemClick();
        MoreListActivity.startMoreListActivity(mContext, getColumnId(), getColumnName(), 1);
    }

    @Override
    public void onItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base hook does nothing, so outRect still holds the zero offsets from the
        // decoration's base call.
        super.onItemOffsets(outRect, view, parent, state);
        int top = outRect.top;
        top += SizeUtils.dp2px(10);

        // Every item gets 10 dp above and 6 dp to its right. Only adapter position 0 gets an extra
        // 16 dp on the left, so the first item's offsets are (16, 10, 6, 0) dp and every other
        // item's are (0, 10, 6, 0) dp.
        int left = outRect.left;
        int right = outRect.right;
        right += SizeUtils.dp2px(6);
        /**
         * 横向列表首个item靠左距离增加
         */
        if (parent.getChildAdapterPosition(view) == 0) {
            left += SizeUtils.dp2px(16);
        }
        outRect.set(left, top, right, outRect.bottom);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (getClickListener() != null)
            getClickListener().onItemClick();
        /**
         * 跳转详情页，需要传入详情类型
         */
        AppInfo appInfo = this.getAdapter().getItem(position);
        GameDetailActivityV2.startGameDetailActivity(mContext, appInfo.getId(), appInfo.getDetailType());
    }
}
