/*
 * Binds banner rows: each row loads its item's banner URL into one image with rounded corners and
 * a placeholder, and clears that image when the row is recycled.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class HorizontalImageAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public HorizontalImageAdapter() {
        super(R.layout.layout_horizontal_image);
    }

    @Override
    public void convert(BaseViewHolder helper, AppInfo item) {
        GlideApp.with(getContext())
                .load(item.getBannerUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_default_logo))
                .apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(10))))
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) helper.getView(R.id.iv_banner_view));
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // The drawable is dropped and the Glide request cleared before the holder is reused. A
        // recycled row then holds no bitmap and cannot receive a late result from its old item.
        ImageView imageView = holder.itemView.findViewById(R.id.iv_banner_view);
        if (imageView != null) {
            imageView.setImageDrawable(null);
            Glide.with(imageView.getContext()).clear(imageView);
        }
        super.onViewRecycled(holder);
    }

}
