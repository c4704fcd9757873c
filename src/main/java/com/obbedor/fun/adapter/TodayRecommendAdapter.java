/*
 * Shows each recommended game as an item_today_recommend_game row with its name, a player count
 * and a stereoscopic icon. Recycling a row cancels that row's image request and clears Glide's
 * whole memory cache.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

public class TodayRecommendAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public TodayRecommendAdapter() {
        super(R.layout.item_today_recommend_game);
    }

    @Override
    public void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.tv_recommend_game_title, item.getGameName());
        helper.setText(R.id.tv_playing, getContext().getString(R.string.text_playing_person_number, "" + item.getPlayingNumber()));
        GlideApp.with(getContext()).load(item.getStereoscopicGameIcon())
                .placeholder(R.mipmap.app_icon_placeholder)
                .format(DecodeFormat.PREFER_RGB_565)
                .into((ImageView) helper.getView(R.id.iv_recommend_game_icon));
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        ImageView gameIcon = holder.getView(R.id.iv_recommend_game_icon);
        if (gameIcon != null) {
            // clearMemory drops every bitmap in Glide's memory cache, not just this row's, so
            // images reload from disk or network on later binds.
            GlideApp.get(gameIcon.getContext()).clearMemory();
            GlideApp.with(gameIcon.getContext()).clear(gameIcon);
        }
        super.onViewRecycled(holder);
    }
}
