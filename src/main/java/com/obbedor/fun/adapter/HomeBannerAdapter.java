/*
 * Feeds the home banner carousel. Each page loads a rounded banner image and, when the banner has
 * a dynamic URL and a non-zero dynamic flag, an overlay image placed by the banner's location
 * code. The adapter starts with a null data list. Nothing is loaded until the public context field
 * is set.
 */
package com.obbedor.fun.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.HomeInfo;
import com.obbedor.fun.common.GlideApp;
import com.youth.banner.adapter.BannerAdapter;

public class HomeBannerAdapter extends BannerAdapter<HomeInfo.BannerInfo, HomeBannerAdapter.BannerViewHolder> {

    /**
     * Both images are found by id; the overlay may be null if the layout lacks it, which
     * bindBanner checks.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView dynamicImageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_banner);
            dynamicImageView = view.findViewById(R.id.iv_dynamic);
        }
    }

    /**
     * Must be set before binding; while it is null, bindBanner returns without loading anything.
     */
    public Context context;

    /**
     * Protected, so it can be created only from subclasses or this package.
     */
    protected HomeBannerAdapter() {
        super(null);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params, but not attached; the recycler
        // attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);

        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeInfo.BannerInfo data, int position, int size) {
        bindBanner(holder, data, position, size);
    }

    public final void bindBanner(BannerViewHolder holder, HomeInfo.BannerInfo data, int position, int size) {
        if (context == null) return;
        // The screen width less 20dp. At 1080px and density 3 this is 1020, so the banner is
        // decoded at 510 by 600 px.
        int screenWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);

        GlideApp.with(context)
                .load(data.getBannerUrl())
                .apply(RequestOptions.bitmapTransform(
                        new RoundedCorners(SizeUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(screenWidth / 2, SizeUtils.dp2px(200))
                .into(holder.imageView);

        ImageView dynamicImageView = holder.dynamicImageView;
        if (dynamicImageView == null) return;

        // The overlay is hidden when its URL is empty or the dynamic flag is 0, and nothing
        // further is bound.
        if (TextUtils.isEmpty(data.getDynamicUrl()) || (data.isDynamic() == 0)) {
            dynamicImageView.setVisibility(View.GONE);
            return;
        }
        dynamicImageView.setVisibility(View.VISIBLE);


        GlideApp.with(context)
                .load(data.getDynamicUrl())
                .format(DecodeFormat.PREFER_RGB_565)
                .override((int) (screenWidth * 0.8), SizeUtils.dp2px(150))
                .into(dynamicImageView);

        // The static type is ViewGroup.LayoutParams, so only width and height are copied. Gravity
        // and margins start fresh on each bind and do not carry over from a previous banner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dynamicImageView.getLayoutParams());
        // Code 2 centers the overlay, 1 aligns it to the start with a 100px left margin, and 3
        // aligns it to the end with a 100px right margin. The margins are raw pixels, not dp.
        // Other codes leave gravity unset.
        switch (data.getDynamicLocation()) {
            case 2:
                params.gravity = Gravity.CENTER;
                break;
            case 1:
                params.gravity = GravityCompat.START | Gravity.CENTER_VERTICAL;
                params.leftMargin = 100;
                break;
            case 3:
                params.gravity = GravityCompat.END | Gravity.CENTER_VERTICAL;
                params.rightMargin = 100;
                break;
            default:
                break;
        }
        dynamicImageView.setLayoutParams(params);
    }
}
