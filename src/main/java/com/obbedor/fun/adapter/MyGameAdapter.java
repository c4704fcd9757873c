/*
 * Fills each my-games row from its bean. It loads the game icon at 56 dp with 10 dp rounded
 * corners, hides the new badge, shows the title and styles the download button with grey text on a
 * transparent background.
 */
package com.obbedor.fun.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.MyGamebean;
import com.obbedor.fun.uicomponent.widget.DownloadView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 我的游戏适配器
 */
public class MyGameAdapter extends BaseQuickAdapter<MyGamebean, BaseViewHolder> {

    public MyGameAdapter() {
        super(R.layout.item_my_game);
    }

    @Override
    public void convert(BaseViewHolder helper, MyGamebean item) {
        final DownloadView downloadView = helper.getView(R.id.button_my_game);

        // The rounding is applied as a bitmap transform, so the cached result already has round
        // corners. override with one argument requests a square 56 dp image.
        Glide.with(getContext())
                .load(item.getGameiconurl())
                .apply(RequestOptions.placeholderOf(R.mipmap.default_icon))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10))))
                .override(SizeUtils.dp2px(56))
                .into((ImageView) helper.getView(R.id.game_icon));
        // The new badge is hidden on every row.
        helper.setGone(R.id.new_item, true);
        helper.setText(R.id.game_name, item.getGametitle());
        downloadView.setOptionText(getContext().getString(R.string.download_button_text));
        downloadView.setOptionTextColor(ColorUtils.getColor(R.color.c666666));
        downloadView.setDefaultBackgroundColor(Color.TRANSPARENT);
    }
}
