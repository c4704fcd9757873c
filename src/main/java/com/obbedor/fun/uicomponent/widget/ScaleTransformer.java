/*
 * Animates ViewPager2 pages by changing only the image with id iv_vp_image inside each page. Pages
 * further than one position away sit at 0.7 scale and 0.5 alpha. Pages within ±1 shrink, move down
 * by |position|·400 px and fade as they leave the centre.
 */
package com.obbedor.fun.uicomponent.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.obbedor.fun.R;
import com.eldatix.yblib.utils.DensityUtils;

public class ScaleTransformer implements ViewPager2.PageTransformer {

    public static final float MIN_SCALE = 0.7f;
    public static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        ImageView imageView = page.findViewById(R.id.iv_vp_image);
        if (position < -1 || position > 1) {
            imageView.setAlpha(MIN_ALPHA);
            imageView.setScaleX(MIN_SCALE);
            imageView.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // Used only for alpha; for example, at position 0.2 it is 0.8, so alpha is 0.5 +
            // (0.1/0.3)·0.5 ≈ 0.67.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                // Scale falls linearly from 1 at the centre to 0.3 at ±1; for example, −0.5 gives
                // 0.65.
                float scaleX = 1 + 0.7f * position;
                imageView.setScaleX(scaleX);
                imageView.setScaleY(scaleX);
                imageView.setTranslationY(-position * 400);
            } else {
                float scaleX = 1 - 0.7f * position;
                imageView.setScaleX(scaleX);
                imageView.setScaleY(scaleX);
                imageView.setTranslationY(position * 400);
            }
            imageView.setTranslationX(position * DensityUtils.getScreenWidth(page.getContext()));
            float alphaFactor = MIN_ALPHA + (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA));
            imageView.setAlpha(alphaFactor);
        }
    }
}
