/*
 * Drives the home feed, a load-more list where each AppInfo's showTypeId picks one of three
 * layouts through HomeItemTypeDelegate. convert then binds by that type: column headers, large
 * game cards via bindBigItem, and partition rows with a rounded small icon, name and slogan. Other
 * types bind nothing. onViewRecycled clears the hadSetup flag on the item the holder was showing.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 主页面的数据适配器
 */
public class HomeAdapterV3 extends BaseDelegateMultiAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * 6dp in pixels, computed once and used as the corner radius of partition icons.
     */
    public final int cornerRadius = SizeUtils.dp2px(6);

    public HomeAdapterV3() {
        super();
        // Setting the delegate in the constructor means view types resolve to layouts from the
        // very first bind.
        setMultiTypeDelegate(new HomeItemTypeDelegate());
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        int itemViewType = baseViewHolder.getItemViewType();
        switch (itemViewType) {
            // Type 1 is a column header. header_right_more_layout is shown as isEnable says.
            case 1:
                baseViewHolder.setText(R.id.header_left_title, appInfo.getColumnName());
                baseViewHolder.setVisible(R.id.header_right_more_layout, appInfo.isEnable());
                break;
            case 2:
                bindBigItem(baseViewHolder, appInfo);
                break;
            case 9:
                // Partition icons are rounded at cornerRadius and, unlike the big cards, requested
                // without a size override.
                GlideApp.with(getContext()).load(appInfo.getSmallIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder)).apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))).into((ImageView) baseViewHolder.getView(R.id.partition_game_icon));
                baseViewHolder.setText(R.id.partition_game_title, appInfo.getGameName()).setText(R.id.partition_game_desc, appInfo.getGameSlogan());
                break;
            default:

        }
    }

    public final void bindBigItem(BaseViewHolder baseViewHolder, AppInfo appInfo) {
        // Big cards request a 102 × 125dp image, and the playing count is turned into a String by
        // concatenating with an empty string.
        GlideApp.with(getContext()).load(appInfo.getBigIcon()).apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder)).override(SizeUtils.dp2px(102), SizeUtils.dp2px(125)).into((ImageView) baseViewHolder.getView(R.id.home_little_game_icon));
        baseViewHolder.setText(R.id.home_little_game_title, appInfo.getGameName()).setText(R.id.home_little_game_play_number, getContext().getString(R.string.playing_count, "" + appInfo.getPlayingNumber()));
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        final int position = holder.getAdapterPosition();
        // A recycled holder may report -1, so the reset only happens for positions still inside
        // the data.
        if (position >= 0 && position < getData().size()) {
            getItem(position).setHadSetup(false);
        }
    }

    public static class HomeItemTypeDelegate extends BaseMultiTypeDelegate<AppInfo> {

        public HomeItemTypeDelegate() {
            // The ids 0x01, 0x02 and 0x09 are 1, 2 and 9, the same values convert switches on.
            addItemType(0x01, R.layout.item_home_column_header);
            addItemType(0x02, R.layout.item_home_little_game);
            addItemType(0x09, R.layout.item_home_partition_game);
        }

        @Override
        public int getItemType(List<? extends AppInfo> list, int i) {
            // The type is taken straight from each item, so a showTypeId other than 1, 2 or 9 has
            // no layout registered in this delegate.
            return list.get(i).getShowTypeId();
        }
    }
}
