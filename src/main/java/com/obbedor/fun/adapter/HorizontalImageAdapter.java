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

import g.d.a.c_2;
import g.d.a.k.m.d.w;
import g.d.a.o.g_2;

public class HorizontalImageAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public HorizontalImageAdapter() {
        super(R.layout.layout_horizontal_image);
    }

    @Override
    public void convert(BaseViewHolder helper, AppInfo item) {
        GlideApp.with(getContext())
                .load(item.getBannerUrl())
                .apply(g_2.placeholderOf(R.mipmap.ic_default_logo))
                .apply(new g_2().transform(new w(SizeUtils.dp2px(10))))
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) helper.getView(R.id.iv_banner_view));
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        ImageView imageView = holder.itemView.findViewById(R.id.iv_banner_view);
        if (imageView != null) {
            // The old bitmap is dropped and the pending load cleared before the holder is reused.
            // This keeps a late result from landing on a view that now shows another banner.
            imageView.setImageDrawable(null);
            c_2.A(imageView.getContext()).clear(imageView);
        }
        super.onViewRecycled(holder);
    }

}
