package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Rows are bound by view type. Type 2 is a large 88x125dp image with a playing count, type 3 a
 * 75dp rounded icon with a download count. Other types are left unbound.
 */
public class GamePopupAdapter extends BaseDelegateMultiAdapter<AppInfo, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        switch (baseViewHolder.getItemViewType()) {
            case 2:
                bindBigIconItem(baseViewHolder, appInfo);
                break;
            case 3:
                bindIconItem(baseViewHolder, appInfo);
                break;
            default:
                break;
        }
    }

    public final void bindBigIconItem(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        GlideApp.with(getContext()).load(appInfo.getBigIcon()).apply(RequestOptions.placeholderOf(2131689516)).override(SizeUtils.dp2px(88), SizeUtils.dp2px(125)).into((ImageView) baseViewHolder.getView(2131362489));
        // The playing number is turned into a string before it fills the format resource.
        baseViewHolder.setText(2131362491, appInfo.getGameName()).setText(2131362490, getContext().getString(2131886546, String.valueOf(appInfo.getPlayingNumber())));
    }

    public final void bindIconItem(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        GlideApp.with(getContext()).load(appInfo.getGameIcon()).apply(RequestOptions.placeholderOf(2131689516)).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10)))).override(SizeUtils.dp2px(75)).into((ImageView) baseViewHolder.getView(2131363230));
        baseViewHolder.setText(2131363232, appInfo.getGameName()).setText(2131363231, getContext().getString(2131886297, appInfo.getDownloadNumber()));
    }
}
