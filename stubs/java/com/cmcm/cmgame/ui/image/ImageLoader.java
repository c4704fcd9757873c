/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.IImageLoader;

/** Loads the SDK's pictures through the host's image loader given at init; without one, shows the default. */
public final class ImageLoader {
    private static IImageLoader imageLoader;

    private ImageLoader() {
    }

    public static void setImageLoader(IImageLoader loader) {
        imageLoader = loader;
    }

    public static void loadImage(Context context, String url, ImageView imageView, int defaultResId) {
        if (imageLoader != null) {
            imageLoader.loadImage(context, url, imageView, defaultResId);
        } else {
            imageView.setImageResource(defaultResId);
        }
    }
}
