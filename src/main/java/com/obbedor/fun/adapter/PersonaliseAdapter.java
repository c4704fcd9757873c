package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

public class PersonaliseAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    public PersonaliseAdapter() {
        super(2131558619);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfo item) {
        // Requested at 88x125 dp, e.g. 176x250 px at density 2.0, so the decoded bitmap stays near
        // its display size.
        GlideApp
                .with(getContext())
                .load(item.getBigIcon())
                .override(SizeUtils.dp2px(88), SizeUtils.dp2px(125))
                .into((ImageView) baseViewHolder.getView(2131362489));
        // The playing number is turned into a string before it is formatted into the resource.
        baseViewHolder.setText(2131362491, item.getGameName())
                .setText(2131362490, getContext().getString(2131886546, String.valueOf(item.getPlayingNumber())));
    }
}
