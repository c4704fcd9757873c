/*
 * Shows a home strip of recently played games in which the first entry acts as a title tile.
 * Position 0 only reveals imv_history_title, and every later position shows the game card with its
 * icon and name.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.R;

import com.bumptech.glide.request.RequestOptions;

public class HomeHistoryAdapter extends BaseQuickAdapter<LittleGameRecord, BaseViewHolder> {
    public HomeHistoryAdapter() {
        super(R.layout.item_home_history);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LittleGameRecord littleGameRecord) {
        // Position 0 shows only imv_history_title and binds no record data. Every other position
        // shows the game card with a 60dp icon and the game name.
        if (getItemPosition(littleGameRecord) == 0) {
            // Both branches set both views explicitly, because a holder that showed the title can
            // be reused for a game card and the other way round.
            baseViewHolder.setGone(R.id.layout_history_game, true);
            baseViewHolder.setVisible(R.id.imv_history_title, true);
        } else {
            baseViewHolder.setVisible(R.id.layout_history_game, true);
            baseViewHolder.setGone(R.id.imv_history_title, true);
            // RGB_565 decoding halves the icon's memory, and ic_game_placeholder shows until the
            // load finishes.
            GlideApp.with(getContext()).load(littleGameRecord.getSmallIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder)).format(DecodeFormat.PREFER_RGB_565).override(SizeUtils.dp2px(60)).into((ImageView) baseViewHolder.getView(R.id.imv_icon));
            baseViewHolder.setText(R.id.tv_title, littleGameRecord.getGameName());
        }
    }
}
