/*
 * Binds played-game records into the single-row tile layout also used for games, fixing the icon
 * at 63 by 89 dp and filling in the record's name and playing count.
 */
package com.obbedor.fun.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.common.GlideApp;

public class SingleRowRecordAdapter extends BaseQuickAdapter<LittleGameRecord, BaseViewHolder> {

    public SingleRowRecordAdapter() {
        super(R.layout.item_single_row_game);
        SizeUtils.dp2px(63);
        SizeUtils.dp2px(89);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LittleGameRecord item) {
        {
        ImageView imageView = baseViewHolder.getView(R.id.single_little_game_icon);
        // The icon gets new 63 by 89 dp layout params on every bind, before the image request
        // starts.
        ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(63), SizeUtils.dp2px(89));
        imageView.setLayoutParams(layoutParams);
        }
        // No override is given here, so the request is sized from the icon view's layout.
        GlideApp.with(getContext()).load(item.getBigIcon()).into((ImageView) baseViewHolder.getView(R.id.single_little_game_icon));
        baseViewHolder.setText(R.id.single_little_game_title, item.getGameName())
                .setText(R.id.home_little_game_play_number,
                        StringUtils.getString(R.string.playing_count,item.getPlayingNumber()));
    }



}
