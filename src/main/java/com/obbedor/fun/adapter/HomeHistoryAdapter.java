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

/**
 * The first row is a fixed entry; the rows after it show played games.
 */
public class HomeHistoryAdapter extends BaseQuickAdapter<LittleGameRecord, BaseViewHolder> {
    public HomeHistoryAdapter() {
        super(2131558625);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LittleGameRecord littleGameRecord) {
        // Position 0 shows only view 2131362594 and binds no record data. Every other position
        // shows the game card with a 60dp icon and the game name.
        if (getItemPosition(littleGameRecord) == 0) {
            baseViewHolder.setGone(2131362904, true);
            baseViewHolder.setVisible(2131362594, true);
        } else {
            baseViewHolder.setVisible(2131362904, true);
            baseViewHolder.setGone(2131362594, true);
            GlideApp.with(getContext()).load(littleGameRecord.getSmallIcon()).apply(RequestOptions.placeholderOf(2131689516)).format(DecodeFormat.PREFER_RGB_565).override(SizeUtils.dp2px(60)).into((ImageView) baseViewHolder.getView(2131362595));
            baseViewHolder.setText(R.id.tv_title, littleGameRecord.getGameName());
        }
    }
}
