/*
 * Binds a ranked list of games into one row layout, giving the first three positions their own
 * background, rank badge, padding and white button text, and every later row a plain style. The
 * delegate maps every item to view type 0, so convert always hands the row to bindGameItem. The
 * style is picked from the item's index in the data list, not from any field of the item, so the
 * badge follows list order. LoadMoreModule lets the library's load-more support be attached to
 * this adapter.
 */
package com.obbedor.fun.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.uicomponent.widget.DownloadView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PartitionDetailsAdapter extends BaseDelegateMultiAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule {


    /**
     * Both sizes are converted from dp to pixels once per adapter instance. The icon is decoded as
     * a square of imageSize pixels and rounded with cornerRadius.
     */
    public final int imageSize = SizeUtils.dp2px(77);
    public final int cornerRadius = SizeUtils.dp2px(10);

    public PartitionDetailsAdapter() {
        setMultiTypeDelegate(new PartitionDelegate());
    }

    @Override
    public void convert(BaseViewHolder holder, AppInfo item) {
        // The delegate only registers type 0, so other types are never produced and fall through
        // without binding.
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            bindGameItem(holder, item);
        }
    }

    public final void bindGameItem(BaseViewHolder holder, AppInfo item) {
        ConstraintLayout container = holder.getView(R.id.layout_root_partition);
        DownloadView downloadView = holder.getView(R.id.partition_op_bt);
        downloadView.setOptionText(StringUtils.getString(R.string.partition_play_now));
        // Set in every branch of the switch and passed later as the button's bound colour, so the
        // outline always matches the button text colour.
        int color;
        // the first three positions get the ranking badge and highlighted background
        switch (getItemPosition(item)) {
            case 0:
                holder.setBackgroundResource(R.id.layout_root_partition, R.mipmap.bg_rank_item_1);
                holder.setBackgroundResource(R.id.layout_partition_game_icon,
                        R.mipmap.bg_rank_icon_1);
                holder.setVisible(R.id.imv_no, true);
                holder.setImageResource(R.id.imv_no, R.mipmap.ic_rank_1);
                container.setPadding(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
                downloadView.setOptionTextColor(ColorUtils.getColor(R.color.white_text));
                color = ColorUtils.getColor(R.color.white_text);
                break;
            case 1:
                holder.setBackgroundResource(R.id.layout_root_partition, R.mipmap.bg_rank_item_2);
                holder.setBackgroundResource(R.id.layout_partition_game_icon,
                        R.mipmap.bg_rank_icon_2);
                holder.setVisible(R.id.imv_no, true);
                holder.setImageResource(R.id.imv_no, R.mipmap.ic_rank_2);
                container.setPadding(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
                downloadView.setOptionTextColor(ColorUtils.getColor(R.color.white_text));
                color = ColorUtils.getColor(R.color.white_text);
                break;
            case 2:
                holder.setBackgroundResource(R.id.layout_root_partition, R.mipmap.bg_rank_item_3);
                holder.setBackgroundResource(R.id.layout_partition_game_icon,
                        R.mipmap.bg_rank_icon_3);
                holder.setVisible(R.id.imv_no, true);
                holder.setImageResource(R.id.imv_no, R.mipmap.ic_rank_3);
                container.setPadding(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
                downloadView.setOptionTextColor(ColorUtils.getColor(R.color.white_text));
                color = ColorUtils.getColor(R.color.white_text);
                break;
            // default falls through into case 3, so positions 3 and above, and -1 when the item is
            // not found, all get the plain style.
            default:
            case 3:
                // Resource id 0 clears the background that a top-three row may have left on this
                // holder.
                holder.setBackgroundResource(R.id.layout_root_partition, 0);
                holder.setBackgroundResource(R.id.layout_partition_game_icon, 0);
                holder.setGone(R.id.imv_no, true);
                holder.setImageResource(R.id.imv_no, 0);
                container.setPadding(0, 0, 0, 0);
                downloadView.setOptionTextColor(ColorUtils.getColor(R.color.download_button_color));
                color = ColorUtils.getColor(R.color.download_button_color);
                break;
        }
        // The background argument is 0 in every case; only the bound colour changes between ranked
        // and plain rows.
        downloadView.setDefaultBackgroundAndBoundColor(0, color);
        // The placeholder shows while loading, and the rounded-corner transform is applied to the
        // decoded bitmap of imageSize pixels.
        GlideApp.with(getContext()).load(item.getSmallIcon()).override(imageSize).apply(RequestOptions.placeholderOf(R.mipmap.ic_game_placeholder)).apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))).into((ImageView) holder.getView(R.id.partition_game_icon));
        holder.setText(R.id.partition_game_title, item.getGameName())
                .setText(R.id.partition_game_desc, item.getGameSlogan());
    }

     /**
      * Static, so it holds no reference to the adapter; the instance initializer registers the
      * single layout when the delegate is created.
      */
     public static class PartitionDelegate extends BaseMultiTypeDelegate<AppInfo> {
        {
            addItemType(0, R.layout.item_partition_game);
        }

        @Override
        public int getItemType(List<? extends AppInfo> list, int i) {
            // Every position maps to type 0 regardless of the list contents.
            return 0;
        }
    }
}
