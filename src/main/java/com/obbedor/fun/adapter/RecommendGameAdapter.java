/*
 * Feeds a banner carousel with recommended games, loading each game's small banner into an image
 * view from item_banner. Images are sized to 80% of the screen width minus 20 dp, at 116 dp high.
 * Nothing is loaded until context has been set.
 */
package com.obbedor.fun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;
import com.youth.banner.adapter.BannerAdapter;

/**
 * 推荐游戏轮播适配器
 */
public class RecommendGameAdapter extends BannerAdapter<AppInfo, RecommendGameAdapter.BannerViewHolder> {

    /**
     * Must be assigned before banners bind; while it is null, onBindView loads nothing.
     */
    public Context context;

    /**
     * Starts with no data; the banner's item list is supplied later through the base adapter.
     */
    protected RecommendGameAdapter() {
        super(null);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AppInfo data, int position, int size) {
        // Returning leaves the image empty, or showing a recycled holder's old banner.
        if (context == null) {
            return;
        }
        // For example, a 1080 px screen at density 3 gives (1080 - 60) * 0.8 = 816 px.
        int width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) * 0.8);
        GlideApp.with(context)
                .load(data.getSmallBanner())
                .placeholder(R.mipmap.bottom_icon)
                .override(width, SizeUtils.dp2px(116))
                .into(holder.getBannerImage());
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(itemView);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.banner_image);
        }

        public ImageView getBannerImage() {
            return bannerImage;
        }
    }
}
