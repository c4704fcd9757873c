/*
 * Pages through a list of image URLs, creating a zoomable PhotoView for each page, loading the
 * image into it and removing the view when the pager destroys the page. The view itself is
 * returned as the page key, so isViewFromObject is an identity check. A single optional
 * TapListener serves every page and is read at tap time, so one set after pages exist still
 * receives taps.
 */
package com.obbedor.fun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.github.chrisbanes.photoview.PhotoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.obbedor.fun.R;
import java.util.ArrayList;

/**
 * description: 图集适配器
 */
public class PhotoViewAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<String> imageUrls;
    public TapListener listener;

    public PhotoViewAdapter(Context context, ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    public void setTapListener(TapListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // imageUrls must not be null; its size is the page count.
        return imageUrls.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(photoView);
        // The decode box is 80 percent of the screen on each side, for example 864 by 1536 pixels
        // on a 1080 by 1920 screen.
        int imageWidth = (int) (ScreenUtils.getScreenWidth() * 0.8);
        int imageHeight = (int) (ScreenUtils.getScreenHeight() * 0.8);
        // The memory cache is skipped but everything is kept on disk, and RGB_565 uses two bytes
        // per pixel instead of four, which keeps full-screen images light in memory.
        Glide.with(context)
                .load(imageUrls.get(position))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.errorOf(R.mipmap.ic_screenshot_placeholder))
                .override(imageWidth, imageHeight)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(photoView);

        // 注册监听器
        photoView.setOnPhotoTapListener((view, v, v1) -> {
            // The listener is optional; taps are ignored until setTapListener has been called.
            if (listener != null) {
                listener.onTap();
            }
        });
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    public interface TapListener {
        void onTap();
    }
}
