/*
 * Shows game categories as image tiles: each bind loads the category image into imv_item_category
 * with a placeholder and clips the tile's container to a 10dp rounded outline.
 */
package com.obbedor.fun.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.GameCategoryBean;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.request.RequestOptions;

public class GameCategoryAdapter extends BaseQuickAdapter<GameCategoryBean, BaseViewHolder> {
    public GameCategoryAdapter() {
        super(R.layout.item_game_category);
    }

    @Override
    public void convert(BaseViewHolder helper, GameCategoryBean item) {
        ConstraintLayout container = helper.getView(R.id.layout_game_category);
        // skipMemoryCache keeps these images out of Glide's memory cache, so a tile scrolled back
        // into view loads its image again from disk or network; RGB_565 halves the bitmap memory.
        GlideApp.with(getContext()).load(item.getCategoryImage()).skipMemoryCache(true).apply(RequestOptions.placeholderOf(R.mipmap.ic_category_placeholder)).format(DecodeFormat.PREFER_RGB_565).into((ImageView) helper.getView(R.id.imv_item_category));
        applyRoundOutline(container);
    }

    public final void applyRoundOutline(ConstraintLayout view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The 10dp radius is converted on every outline request, and the rectangle uses
                // the view's measured size at that moment.
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), SizeUtils.dp2px(10));
            }
        });
        view.setClipToOutline(true);
    }
}
