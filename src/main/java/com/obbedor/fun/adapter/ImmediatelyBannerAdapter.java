/*
 * Binds each AppInfo's small banner image into a banner page, using the item_banner_view_game
 * layout. Rounding is done by clipping the page's container to a rounded outline, set once when
 * the holder is created, not by transforming the bitmap. Because of that, images and any other
 * children share the same 10 dp corners.
 */
package com.obbedor.fun.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImmediatelyBannerAdapter extends BannerAdapter<AppInfo, ImmediatelyBannerAdapter.BannerViewHolder> {

    public ImmediatelyBannerAdapter() {
        super(null);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AppInfo data, int position, int size) {
        // DiskCacheStrategy.DATA caches only the downloaded source on disk, not the decoded
        // result. RGB_565 keeps each bitmap at 2 bytes per pixel.
        GlideApp.with(holder.itemView)
                .load(data.getSmallBanner())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(holder.imageView);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_view_game, parent, false);
        return new BannerViewHolder(itemView);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        /**
         * The radius is converted from dp once per holder and read later by the outline provider.
         */
        public final int cornerRadius = SizeUtils.dp2px(10);

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.bannerImageView);
            ConstraintLayout container = itemView.findViewById(R.id.bannerLayout);
            // The outline is set up once in the constructor. A holder keeps its clipping across
            // every rebind, so onBindView only loads the image.
            setRoundedOutline(container);
        }

        public final void setRoundedOutline(View view) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle is built from the view's measured size each time the outline
                    // is asked for, so it follows the container after layout. Before the first
                    // measure, both sizes are 0.
                    outline.setRoundRect(
                            new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()),
                            cornerRadius
                    );
                }
            });
            // Without clipping, the outline would only shape the shadow. With it, the image and
            // other children are cut to the rounded corners.
            view.setClipToOutline(true);
        }
    }
}
