/*
 * Lists played-game records as icons only: each bind forces the icon to a 75dp square and loads
 * the record's small icon, showing the category placeholder until it arrives.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.request.RequestOptions;

public class HistoryAdapter extends BaseQuickAdapter<LittleGameRecord, BaseViewHolder> {
    public HistoryAdapter() {
        super(R.layout.item_history_game);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LittleGameRecord littleGameRecord) {
        ImageView imageView = baseViewHolder.getView(R.id.home_little_game_icon);
        // A new LayoutParams is created on every bind, replacing the one from XML, so any margins
        // or weight set there are lost.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(75), SizeUtils.dp2px(75)));

        GlideApp.with(getContext()).load(littleGameRecord.getSmallIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_category_placeholder)).into(imageView);
    }
}
