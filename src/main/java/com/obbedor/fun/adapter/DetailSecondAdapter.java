/*
 * Binds screenshot paths into fixed-size rounded images.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class DetailSecondAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DetailSecondAdapter() {
        super(R.layout.item_detail_screenshot);
    }

    @Override
    public void convert(BaseViewHolder holder, String path) {

        // Every screenshot is requested at 160×265 dp whatever its source size, so all rows take
        // the same space.
        int imageWidth = SizeUtils.dp2px(160f);
        int imageHeight = SizeUtils.dp2px(265f);

        // The memory cache is skipped, the screenshot placeholder shows until loading ends,
        // corners are rounded by 3 dp, and RGB_565 halves pixel memory compared with ARGB_8888.
        GlideApp.with(getContext())
                .load(path)
                .skipMemoryCache(true)
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_screenshot_placeholder))
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(SizeUtils.dp2px(3f)))
                )
                .override(imageWidth, imageHeight)
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) holder.getView(R.id.image));
    }
}
