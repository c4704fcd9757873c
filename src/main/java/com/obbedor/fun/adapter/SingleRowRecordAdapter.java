package com.obbedor.fun.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.common.GlideApp;

public class SingleRowRecordAdapter extends BaseQuickAdapter<LittleGameRecord, BaseViewHolder> {

    public SingleRowRecordAdapter() {
        // Shares its layout with SingleRowGameAdapter, so the view ids match.
        super(2131558707);
        SizeUtils.dp2px(63);
        SizeUtils.dp2px(89);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LittleGameRecord item) {
        {
        ImageView imageView = baseViewHolder.getView(2131363458);
        // New params carry only the 63x89 dp size and no constraints from the layout file; they
        // require the image's parent to be a ConstraintLayout.
        ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(63), SizeUtils.dp2px(89));
        imageView.setLayoutParams(layoutParams);
        }
        // With no override, Glide sizes the decode from the view's 63x89 dp bounds.
        GlideApp.with(getContext()).load(item.getBigIcon()).into((ImageView) baseViewHolder.getView(2131363458));
        baseViewHolder.setText(2131363459, item.getGameName())
                .setText(2131362490, StringUtils.getString(2131886546,item.getPlayingNumber()));
    }



}
