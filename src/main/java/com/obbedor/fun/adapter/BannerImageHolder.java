/*
 * Wraps a banner row whose root view is itself the image.
 */
package com.obbedor.fun.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BannerImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public BannerImageHolder(@NonNull View view) {
        super(view);
        // The root view must be an ImageView, or this cast throws ClassCastException.
        imageView = (ImageView) view;
    }
}
