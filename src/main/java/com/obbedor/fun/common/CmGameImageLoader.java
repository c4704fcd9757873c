package com.obbedor.fun.common;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.IImageLoader;

/**
 * 小游戏 SDK 的图片加载器：SDK 里的图片都经 Glide 加载
 */
public class CmGameImageLoader implements IImageLoader {

    /** The default picture shows while loading and when the picture cannot be loaded. */
    @Override
    public void loadImage(Context context, String imageUrl, ImageView imageView, int defaultResId) {
        GlideApp.with(context)
                .load(imageUrl)
                .placeholder(defaultResId)
                .error(defaultResId)
                .into(imageView);
    }
}
