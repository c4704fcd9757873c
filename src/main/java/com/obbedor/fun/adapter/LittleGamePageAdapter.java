/*
 * Binds a paged list of little-game records of two row kinds. ItemTypeDelegate sends records with
 * showTypeId 6 to an ad layout and all others to a game layout. Game rows show the icon, name,
 * slogan and a start button. Ad rows ask feedCallback for an ad feed keyed by the record id, then
 * either fill the row from the returned native ad or collapse it to zero size. setViewCollapsed is
 * the only place that hides or restores a row, and every failure path in the ad flow ends there.
 */
package com.obbedor.fun.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetix.ad.impl.auto.TTAutoRenderFeedImpl;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LittleGameRecord;
import com.obbedor.fun.common.GlideApp;
import com.obbedor.fun.common.callback.OnLoadAutoFeedCallback;
import com.obbedor.fun.common.callback.UpdateRenderFeed;
import com.obbedor.fun.uicomponent.widget.DownloadView;


import java.util.List;

public class LittleGamePageAdapter extends BaseDelegateMultiAdapter<LittleGameRecord, BaseViewHolder> implements LoadMoreModule {
    /**
     * When this is unset, ad rows cannot be filled and are collapsed as soon as they are bound.
     */
    public OnLoadAutoFeedCallback feedCallback;
    /**
     * Converted once, then used as the decode size for game icons and for ad images.
     */
    public final int iconSize = SizeUtils.dp2px(77);

    public LittleGamePageAdapter() {
        setMultiTypeDelegate(new ItemTypeDelegate());
    }

    @Override
    public void convert(BaseViewHolder holder, LittleGameRecord item) {
        // Only view types 0 and 1 are registered by ItemTypeDelegate, so no other case can occur.
        switch (holder.getItemViewType()) {
            case 0: // 正常 Item
                bindNormalItem(holder, item);
                break;
            case 1: // 广告 Item
                bindAdItem(holder, item);
                break;
        }
    }

    public final void bindNormalItem(BaseViewHolder holder, LittleGameRecord item) {
        GlideApp.with(getContext())
                .load(item.getSmallIcon())
                .override(iconSize)
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_game))
                .into((ImageView) holder.getView(R.id.little_game_icon));

        holder.setText(R.id.little_game_name, item.getGameName())
                .setText(R.id.little_game_slogan, item.getGameSlogan());

        DownloadView downloadView = holder.getView(R.id.little_game_download);
        // Every game row gets the same start label, with coloured text, a matching border and a
        // transparent fill.
        downloadView.setOptionText(StringUtils.getString(R.string.game_start));
        downloadView.setOptionTextColor(ColorUtils.getColor(R.color.global_color));
        downloadView.setDefaultBackgroundAndBoundColor(0, ColorUtils.getColor(R.color.global_color));
    }

    public final void bindAdItem(BaseViewHolder holder, LittleGameRecord item) {
        // An id of 0 is replaced with the record's list index, which gives each ad row a key for
        // the feed request. For example, an ad record at index 5 gets id 5. An ad at index 0 keeps
        // id 0, and a record not found gets -1.
        int index = getData().indexOf(item);
        if (item.getId() == 0) {
            item.setId(index);
        }

        OnLoadAutoFeedCallback callback = feedCallback;
        if (callback != null) {
            // The result comes back through UpdateRenderFeed. A feed fills this holder, and a
            // failure collapses the row.
            callback.onLoadAutoFeed(item.getId(), new UpdateRenderFeed() {
                @Override
                public void updateFeed(TTAutoRenderFeedImpl ttAutoRenderFeed) {
                    bindAdFeed(holder, ttAutoRenderFeed);
                }

                @Override
                public void updateFeedFailed() {
                    setViewCollapsed(holder.itemView, true);
                }
            });
        } else {
            setViewCollapsed(holder.itemView, true);
        }
    }

    public final void bindAdFeed(BaseViewHolder holder, TTAutoRenderFeedImpl ttAutoFeed) {
        if (ttAutoFeed == null) {
            setViewCollapsed(holder.itemView, true);
            return;
        }
        // 获取广告实体并检查是否存在
        TTNativeAd ad = ttAutoFeed.getAdEntity();
        if (ad == null) {
            setViewCollapsed(holder.itemView, true);
            return;
        }

        // The row is shown again before it is filled, because a recycled holder may have been
        // collapsed for an earlier item.
        setViewCollapsed(holder.itemView, false);
        DownloadView downloadView = holder.getView(R.id.little_game_ad_download);
        // The button is made visible on each bind, so a GONE state left by the default interaction
        // case on a reused holder is undone.
        downloadView.setVisibility(View.VISIBLE);
        downloadView.setOptionTextColor(ColorUtils.getColor(R.color.global_color));
        downloadView.setDefaultBackgroundAndBoundColor(0, ColorUtils.getColor(R.color.global_color));

        ConstraintLayout rootView = holder.getView(R.id.ad_root_view);
        ImageView adImg = holder.getView(R.id.ad_img);
        FrameLayout adFrame = holder.getView(R.id.ad_frame);
        TextView adTitle = holder.getView(R.id.ad_title);
        TextView adDesc = holder.getView(R.id.ad_desc);

        // 设置广告内容
        if (ad.getImageMode() == 2
                || ad.getImageMode() == 3
                || ad.getImageMode() == 4
                || ad.getImageMode() == 16) {
            // Only the first image is loaded. With a null or empty list, adImg is still made
            // visible but no new image is requested.
            List<TTImage> imgList = ad.getImageList();
            if ((imgList != null && imgList.size() > 0)) {
                String imgUrl = imgList.get(0).getImageUrl();
                Glide.with(getContext())
                        .load(imgUrl)
                        .placeholder(R.drawable.kg_shape_picture_default_bg)
                        .override(iconSize)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .transforms(new CenterCrop(),
                                new RoundedCorners(SizeUtils.dp2px(10)))
                        .into(adImg);
            }
            adImg.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, keeps the unused slot's space, so image and video ads share one
            // layout.
            adFrame.setVisibility(View.INVISIBLE);
        } else if (ad.getImageMode() == 5
                || ad.getImageMode() == 15) {
            // 添加广告 View
            View video = ad.getAdView();
            if (video == null) {
                setViewCollapsed(holder.itemView, true);
                return;
            }
            // The ad view must have no parent yet, or addView throws. The frame is emptied and
            // the view detached first, so a rebind does not add another child.
            adFrame.removeAllViews();
            if (video.getParent() instanceof ViewGroup) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
            adFrame.addView(video);
            adImg.setVisibility(View.INVISIBLE);
            adFrame.setVisibility(View.VISIBLE);
        } else {
            // An image mode outside both groups shows a toast. The row stays visible, and its
            // title, description and button are still set below.
            ToastUtils.showShort(StringUtils.getString(R.string.ad_cannot_show_tip));
        }

        // 更新按钮文本
        switch (ad.getInteractionType()) {
            // Each known interaction type picks its own button label, and any other type hides the
            // button.
            case 4:
                downloadView.setOptionText(StringUtils.getString(R.string.ad_interact_download));
                break;
            case 5:
                downloadView.setOptionText(StringUtils.getString(R.string.ad_interact_call));
                break;
            case 3:
            case 2:
                downloadView.setOptionText(StringUtils.getString(R.string.ad_interact_more));
                break;
            default:
                downloadView.setVisibility(View.GONE);
                break;
        }

        // 设置广告文本
        adTitle.setText(ad.getTitle());
        adDesc.setText(ad.getDescription());

        // 注册交互区域
        ttAutoFeed.registerViewForInteraction(rootView, rootView);
    }

    // 隐藏或显示 View
    public final void setViewCollapsed(View adItemView, boolean isCollapsed) {
        if (adItemView == null) return;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) adItemView.getLayoutParams();
        // A RecyclerView item with visibility GONE still keeps its layout params, so width and
        // height are set to 0 as well to remove the gap. Showing the row again restores full width
        // and content height for later reuse.
        adItemView.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        if (isCollapsed) {
            layoutParams.height = 0;
            layoutParams.width = 0;
        } else {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        }
        // setLayoutParams is called again so the changed sizes trigger a new layout.
        adItemView.setLayoutParams(layoutParams);
    }

    public static class ItemTypeDelegate extends BaseMultiTypeDelegate<LittleGameRecord> {
        public ItemTypeDelegate() {
            addItemType(0, R.layout.item_little_game);
            addItemType(1, R.layout.item_ad_feed_little_game);
        }

        @Override
        public int getItemType(List<? extends LittleGameRecord> data, int index) {
            // Only showTypeId 6 maps to the ad type (1). Every other value, including unknown
            // ones, is bound as a normal game row (0).
            return data.get(index).getShowTypeId() == 6 ? 1 : 0;
        }
    }
}
