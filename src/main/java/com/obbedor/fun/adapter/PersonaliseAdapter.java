/*
 * Binds each game into a small card: the big icon is decoded at 88 by 125 dp, and the title and
 * the playing count are filled in, the count being turned into a string before it is formatted
 * into the playing_count text.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

public class PersonaliseAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    public PersonaliseAdapter() {
        super(R.layout.item_home_little_game);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfo item) {
        GlideApp
                .with(getContext())
                .load(item.getBigIcon())
                .override(SizeUtils.dp2px(88), SizeUtils.dp2px(125))
                .into((ImageView) baseViewHolder.getView(R.id.home_little_game_icon));
        baseViewHolder.setText(R.id.home_little_game_title, item.getGameName())
                .setText(R.id.home_little_game_play_number, getContext().getString(R.string.playing_count, String.valueOf(item.getPlayingNumber())));
    }
}
