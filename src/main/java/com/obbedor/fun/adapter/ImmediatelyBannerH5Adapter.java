/*
 * Binds small banner images into a list of rows that use the same item layout as the banner pager.
 * Images are decoded at a fixed 273 × 137 dp, and the container is clipped to a rounded outline
 * with 10 dp corners. Unlike the pager holder, the outline is set again on every bind.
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
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImmediatelyBannerH5Adapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public final int cornerRadius = SizeUtils.dp2px(10);
    /**
     * These sizes are converted to pixels once per adapter and passed to override on every load. A
     * 273 dp width at density 3 becomes 819 px.
     */
    public final int bannerWidth = SizeUtils.dp2px(273);
    public final int bannerHeight = SizeUtils.dp2px(137);

    public ImmediatelyBannerH5Adapter() {
        super(R.layout.item_banner_view_game);
    }

    @Override
    public void convert(BaseViewHolder holder, AppInfo data) {
        GlideApp.with(holder.itemView)
                .load(data.getSmallBanner())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_RGB_565)
                .override(bannerWidth, bannerHeight)
                .into((ImageView) holder.getView(R.id.bannerImageView));
        // Setting the outline in convert means each bind installs a new provider on the reused
        // container, which keeps the clipping in place however the holder was created.
        ConstraintLayout container = holder.getView(R.id.bannerLayout);
        setRoundedOutline(container);
    }

    public final void setRoundedOutline(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the measured size when it is requested, so it matches
                // the container after layout.
                outline.setRoundRect(
                        new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()),
                        cornerRadius
                );
            }
        });
        view.setClipToOutline(true);
    }


}
