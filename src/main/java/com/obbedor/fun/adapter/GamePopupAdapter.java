/*
 * Binds AppInfo items in a multi-type popup list, choosing the content by the holder's view type.
 * Type 2 gets a large poster with the name and playing count, type 3 gets a rounded icon with the
 * name and download count, and any other type is left exactly as inflated.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GamePopupAdapter extends BaseDelegateMultiAdapter<AppInfo, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        // The view type is read from the holder, so it matches the layout the holder was inflated
        // with.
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
        // The poster is requested at 88 × 125dp with no corner rounding.
        GlideApp.with(getContext()).load(appInfo.getBigIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder)).override(SizeUtils.dp2px(88), SizeUtils.dp2px(125)).into((ImageView) baseViewHolder.getView(R.id.home_little_game_icon));
        // The playing count is converted to a String before formatting, while bindIconItem passes
        // the download count unconverted.
        baseViewHolder.setText(R.id.home_little_game_title, appInfo.getGameName()).setText(R.id.home_little_game_play_number, getContext().getString(R.string.playing_count, String.valueOf(appInfo.getPlayingNumber())));
    }

    public final void bindIconItem(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        // The icon is a 75dp square with 10dp rounded corners.
        GlideApp.with(getContext()).load(appInfo.getGameIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder)).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10)))).override(SizeUtils.dp2px(75)).into((ImageView) baseViewHolder.getView(R.id.popup_online_game_icon));
        baseViewHolder.setText(R.id.popup_online_game_title, appInfo.getGameName()).setText(R.id.popup_online_game_number, getContext().getString(R.string.download_count, appInfo.getDownloadNumber()));
    }
}
