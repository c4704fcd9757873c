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
import com.obbedor.fun.bean.AppInfo;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.uicomponent.widget.DownloadView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Ranked list with a single item type; the first three positions get their own backgrounds, badge
 * image and padding.
 */
public class PartitionDetailsAdapter extends BaseDelegateMultiAdapter<AppInfo, BaseViewHolder> implements LoadMoreModule {


    /**
     * Converted once per adapter from dp, e.g. 77dp at density 2.0 is 154px and 10dp is 20px.
     */
    public final int imageSize = SizeUtils.dp2px(77);
    public final int cornerRadius = SizeUtils.dp2px(10);

    public PartitionDetailsAdapter() {
        setMultiTypeDelegate(new PartitionDelegate());
    }

    @Override
    public void convert(BaseViewHolder holder, AppInfo item) {
        // The delegate registers only type 0, so any other type would be left unbound.
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            bindGameItem(holder, item);
        }
    }

    public final void bindGameItem(BaseViewHolder holder, AppInfo item) {
        ConstraintLayout container = holder.getView(2131362921);
        DownloadView downloadView = holder.getView(2131363204);
        downloadView.setOptionText(StringUtils.getString(2131886164));
        int color;
        // the first three positions get the ranking badge and highlighted background
        switch (getItemPosition(item)) {
            case 0:
                holder.setBackgroundResource(2131362921, 2131689541);
                holder.setBackgroundResource(2131362913, 2131689545);
                holder.setVisible(2131362597, true);
                holder.setImageResource(2131362597, 2131689548);
                container.setPadding(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
                downloadView.setOptionTextColor(ColorUtils.getColor(2131100178));
                color = ColorUtils.getColor(2131100178);
                break;
            case 1:
                holder.setBackgroundResource(2131362921, 2131689542);
                holder.setBackgroundResource(2131362913, 2131689546);
                holder.setVisible(2131362597, true);
                holder.setImageResource(2131362597, 2131689549);
                container.setPadding(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
                downloadView.setOptionTextColor(ColorUtils.getColor(2131100178));
                color = ColorUtils.getColor(2131100178);
                break;
            case 2:
                holder.setBackgroundResource(2131362921, 2131689543);
                holder.setBackgroundResource(2131362913, 2131689547);
                holder.setVisible(2131362597, true);
                holder.setImageResource(2131362597, 2131689550);
                container.setPadding(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
                downloadView.setOptionTextColor(ColorUtils.getColor(2131100178));
                color = ColorUtils.getColor(2131100178);
                break;
            default:
            // default falls through to case 3, so every position from 3 on resets backgrounds,
            // badge and padding; this also clears the highlight a recycled holder brought from
            // positions 0 to 2.
            case 3:
                holder.setBackgroundResource(2131362921, 0);
                holder.setBackgroundResource(2131362913, 0);
                holder.setGone(2131362597, true);
                holder.setImageResource(2131362597, 0);
                container.setPadding(0, 0, 0, 0);
                downloadView.setOptionTextColor(ColorUtils.getColor(2131099771));
                color = ColorUtils.getColor(2131099771);
                break;
        }
        // The border takes the colour chosen in the switch, so highlighted and plain rows differ
        // in outline as well as text.
        downloadView.setDefaultBackgroundAndBoundColor(0, color);
        // Icon is decoded at imageSize square with cornerRadius corners, and the placeholder shows
        // until loading finishes.
        GlideApp.with(getContext()).load(item.getSmallIcon()).override(imageSize).apply(RequestOptions.placeholderOf(2131689516)).apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))).into((ImageView) holder.getView(2131363202));
        holder.setText(2131363203, item.getGameName()).setText(2131363201, item.getGameSlogan());
    }

     /**
      * Maps every item to type 0 and its single layout.
      */
     public static class PartitionDelegate extends BaseMultiTypeDelegate<AppInfo> {
        {
            addItemType(0, 2131558786);
        }

        @Override
        public int getItemType(List<? extends AppInfo> list, int i) {
            return 0;
        }
    }
}
