/*
 * Binds each game into a single-row tile, decoding the big icon at 63 by 89 dp and filling in the
 * name and the playing count formatted into the playing_count string.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

/**
 * description: 单行游戏列表
 */
public class SingleRowGameAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    /**
     * Converted from dp to pixels once per adapter instance and reused for every bind.
     */
    public final int imageWidth = SizeUtils.dp2px(63);
    public final  int imageHeight = SizeUtils.dp2px(89);

    public SingleRowGameAdapter() {
        super(R.layout.item_single_row_game);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfo item) {
        GlideApp.with(getContext()).load(item.getBigIcon()).override(imageWidth, imageHeight).into((ImageView) baseViewHolder.getView(R.id.single_little_game_icon));
        baseViewHolder.setText(R.id.single_little_game_title, item.getGameName())
                .setText(R.id.home_little_game_play_number,
                        StringUtils.getString(R.string.playing_count,item.getPlayingNumber()));
    }
}
