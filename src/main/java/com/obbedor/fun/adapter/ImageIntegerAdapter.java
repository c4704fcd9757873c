/*
 * Banner adapter whose data items are Integer models that Glide loads into plain ImageViews
 * created in code. Each bind decodes at a size derived from the screen width. Recycling clears
 * both the view's request and Glide's whole memory cache.
 */
package com.obbedor.fun.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.obbedor.fun.common.GlideApp;
import com.youth.banner.adapter.BannerAdapter;

public class ImageIntegerAdapter extends BannerAdapter<Integer, ImageIntegerAdapter.ImageViewHolder> {
    public Context context;

    protected ImageIntegerAdapter() {
        super(null);
    }

    @Override
    public void onBindView(ImageViewHolder holder, Integer data, int position, int size) {
        // The width is 80% of the screen width minus 32 dp. For example, on a 1080 px screen at
        // density 3, (1080 − 96) × 0.8 = 787.2, which truncates to 787 px. The height is a fixed
        // 80 dp.
        int width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32)) * 0.8);
        int height = SizeUtils.dp2px(80);
        // The memory cache is skipped for these loads, so each bind decodes again instead of
        // reusing a cached bitmap.
        Glide.with(context)
                .load(data)
                .skipMemoryCache(true)
                .override(width, height)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(holder.imageView);
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The holder's root is the ImageView itself and fills the banner page, so no layout file
        // is inflated.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onViewRecycled(@NonNull ImageViewHolder holder) {
        ImageView imageView = holder.imageView;
        if (imageView != null) {
            // clearMemory empties Glide's memory cache for the whole app, not only this image,
            // before the view's own request is cancelled.
            GlideApp.get(imageView.getContext()).clearMemory();
            GlideApp.with(imageView.getContext()).clear(imageView);
        }
        super.onViewRecycled(holder);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
