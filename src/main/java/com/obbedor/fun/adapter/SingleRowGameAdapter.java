package com.obbedor.fun.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

/**
 * description: 单行游戏列表
 */
public class SingleRowGameAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    /**
     * 63x89 dp, e.g. 126x178 px at density 2.0, sets the decode size for big icons.
     */
    public final int imageWidth = SizeUtils.dp2px(63);
    public final  int imageHeight = SizeUtils.dp2px(89);

    public SingleRowGameAdapter() {
        super(2131558707);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfo item) {
        // Loads are capped at imageWidth by imageHeight whatever the source size, and the playing
        // count is passed straight to the format string.
        GlideApp.with(getContext()).load(item.getBigIcon()).override(imageWidth, imageHeight).into((ImageView) baseViewHolder.getView(2131363458));
        baseViewHolder.setText(2131363459, item.getGameName())
                .setText(2131362490, StringUtils.getString(2131886546,item.getPlayingNumber()));
    }
}
