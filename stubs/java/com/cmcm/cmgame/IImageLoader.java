/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name: a small working
 * SDK written from the callers in the app.
 */
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

/** The host's image loader, handed to CmGameSdk.initCmGameSdk; the SDK loads every picture through it. */
public interface IImageLoader {
    void loadImage(Context context, String imageUrl, ImageView imageView, int defaultResId);
}
