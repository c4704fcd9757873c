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
import com.obbedor.fun.bean.GameCategoryBean;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.request.RequestOptions;

/**
 * Category grid rows showing only an image clipped to rounded corners.
 */
public class GameCategoryAdapter extends BaseQuickAdapter<GameCategoryBean, BaseViewHolder> {
    public GameCategoryAdapter() {
        super(2131558700);
    }

    @Override
    public void convert(BaseViewHolder helper, GameCategoryBean item) {
        ConstraintLayout container = helper.getView(2131362902);
        // The image bypasses Glide's memory cache and decodes as RGB_565, which uses 2 bytes per
        // pixel instead of 4.
        GlideApp.with(getContext()).load(item.getCategoryImage()).skipMemoryCache(true).apply(RequestOptions.placeholderOf(2131689558)).format(DecodeFormat.PREFER_RGB_565).into((ImageView) helper.getView(2131362596));
        applyRoundOutline(container);
    }

    /**
     * Clips the card to a rounded rectangle of 10dp, converted to pixels each time the outline is
     * queried.
     */
    public final void applyRoundOutline(ConstraintLayout view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), SizeUtils.dp2px(10));
            }
        });
        view.setClipToOutline(true);
    }
}
