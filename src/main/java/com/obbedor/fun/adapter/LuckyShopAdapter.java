/*
 * Binds the lucky-shop list, where each row is either a goods card or an ad slot marked by id -1.
 * Goods rows are filled straight from the bean. Ad rows ask the host set through setAdCallback for
 * an ad and fill the same row views once the AdRenderCallback answers. Both kinds share one
 * layout, so each path resets the visibility of the image, video container, ad logo and title that
 * the other path may have changed on a recycled holder. Every row's container is clipped to
 * rounded corners before either path runs.
 */
package com.obbedor.fun.adapter;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetix.ad.impl.auto.TTAutoRenderFeedImpl;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.GoodsBean;
import com.obbedor.fun.common.GlideApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖商城适配器
 */
public class LuckyShopAdapter extends BaseQuickAdapter<GoodsBean.GoodsListBean, BaseViewHolder> {

    /**
     * Target pixel size for goods images, fixed when the adapter is built. For example, a 1080 px
     * wide screen at density 3 gives 1080 - 312 = 768 px wide and 420 px high.
     */
    public int imageWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(104);
    public int imageHeight = SizeUtils.dp2px(140);

    /**
     * Source of ads for the id -1 rows; while it is null, ad rows are not filled.
     */
    public AdCallbackHost adCallback;

    /**
     * 广告请求回调接口
     */
    public interface AdCallbackHost {
        /**
         * Called once per ad-row bind; the host answers through the given callback with either an
         * ad or no ad.
         */
        void requestAd(AdRenderCallback callback);
    }

    /**
     * 广告渲染结果回调
     */
    public interface AdRenderCallback {
        /**
         * Receives the ad to show; it is passed straight to bindAdFeed, which ignores a null feed.
         */
        void onAdReady(TTAutoRenderFeedImpl adFeed);
        /**
         * Signals that no ad is available, so the row falls back to a placeholder image.
         */
        void onNoAd();
    }

    public void setAdCallback(AdCallbackHost callback) {
        this.adCallback = callback;
    }

    public LuckyShopAdapter() {
        super(R.layout.layout_lucky_shop);
    }

    /**
     * Called for every bind, including rebinds of recycled holders, so each branch must set all
     * row views it relies on.
     */
    @Override
    public void convert(BaseViewHolder helper, GoodsBean.GoodsListBean item) {
        applyRoundOutline(helper);
        // The id -1 marks a row reserved for an ad rather than a real goods entry.
        if (item.getId() == -1) {
            loadAdItem(helper);
        } else {
            bindGoods(helper, item);
        }
    }

    /**
     * 给 item 容器设置圆角裁剪
     */
    public final void applyRoundOutline(BaseViewHolder helper) {
        // The outline reads the container's size each time it is queried, so the 10 dp rounding
        // follows later size changes. A new provider is installed on every bind.
        final FrameLayout container = helper.getView(R.id.draw_container);
        container.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(
                        new Rect(0, 0, container.getWidth(), container.getHeight()),
                        SizeUtils.dp2px(10));
            }
        });
        // Without clipping, the outline would only shape shadows and the children would still draw
        // square corners.
        container.setClipToOutline(true);
    }

    /**
     * 请求广告并填充广告 item
     */
    public final void loadAdItem(final BaseViewHolder holder) {
        // With no host set, the ad row keeps whatever its views already show.
        if (adCallback == null) return;
        adCallback.requestAd(new AdRenderCallback() {
            @Override
            public void onAdReady(TTAutoRenderFeedImpl adFeed) {
                // The answer may arrive after this holder has been reused for another position;
                // the row views are bound as they are at that moment.
                bindAdFeed(holder, adFeed);
            }

            @Override
            public void onNoAd() {
                // 广告不可用时显示占位图，并隐藏标题
                holder.setImageResource(R.id.draw_image, R.mipmap.default_video_placeholder);
                // Hiding the title also stops a previous goods or ad label from showing on the
                // placeholder.
                holder.setGone(R.id.custom_level_title, true);
            }
        });
    }

    /**
     * 绑定商品数据
     */
    public final void bindGoods(BaseViewHolder holder, GoodsBean.GoodsListBean item) {
        // A holder last used for an ad may still show the video container and ad logo, so they are
        // hidden and the image shown again.
        holder.setGone(R.id.draw_video_container, true);
        holder.setGone(R.id.ad_logo, true);
        holder.setVisible(R.id.draw_image, true);
        holder.setGone(R.id.custom_level_title, false);

        // The request is downscaled to imageWidth by imageHeight and bypasses the memory cache;
        // the placeholder shows until the picture arrives.
        GlideApp.with(getContext())
                .load(item.getPicUrl())
                .skipMemoryCache(true)
                .override(imageWidth, imageHeight)
                .placeholder(R.drawable.default_card_image)
                .into((ImageView) holder.getView(R.id.draw_image));

        holder.setText(R.id.custom_level_title, StringUtils.getString(R.string.exchange_text));
        holder.setText(R.id.draw_info, StringUtils.getString(R.string.shop_item_coin, item.getCoin()));
        holder.setText(R.id.contentTV, item.getGoodsName());
        holder.setText(R.id.consumeCoin, StringUtils.getString(R.string.exchange_count, item.getConversionNum()));
    }

    /**
     * 统一广告数据绑定（直接绑定到外部 recycler item）
     */
    public final void bindAdFeed(BaseViewHolder holder, TTAutoRenderFeedImpl adFeed) {
        // A missing feed or ad entity leaves the row untouched and registers no clicks.
        if (adFeed == null) return;
        TTNativeAd adEntity = adFeed.getAdEntity();
        if (adEntity == null) return;

        FrameLayout drawContainer = holder.getView(R.id.draw_container);
        ImageView adLogo = holder.getView(R.id.ad_logo);
        ImageView drawImage = holder.getView(R.id.draw_image);
        FrameLayout drawVideoContainer = holder.getView(R.id.draw_video_container);
        TextView customLevelTitle = holder.getView(R.id.custom_level_title);
        TextView drawInfo = holder.getView(R.id.draw_info);
        TextView contentTV = holder.getView(R.id.contentTV);

        // The logo is shown up front and hidden again only when a video-type ad has no view.
        adLogo.setVisibility(View.VISIBLE);

        // --- 图片/视频广告 ---
        if (adEntity.getImageMode() == 2
                || adEntity.getImageMode() == 3
                || adEntity.getImageMode() == 4
                || adEntity.getImageMode() == 16) {

            // Image modes 2, 3, 4 and 16 show only the first image of the list. An empty or null
            // list leaves the image view as it was, but it is still made visible.
            List<TTImage> imageList = adEntity.getImageList();
            if (imageList != null && imageList.size() > 0) {
                String url = imageList.get(0).getImageUrl();
                Glide.with(getContext())
                        .load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_card_image)
                        .into(drawImage);
            }
            drawImage.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            drawVideoContainer.setVisibility(View.INVISIBLE);

        } else if (adEntity.getImageMode() == 5
                || adEntity.getImageMode() == 15) {

            // Modes 5 and 15 show the ad's own view. When it is null the method returns here, so
            // the title, texts and click registration below are skipped.
            View adView = adEntity.getAdView();
            if (adView == null) {
                adLogo.setVisibility(View.GONE);
                return;
            }
            // Clears any ad view left from an earlier bind of this holder.
            drawVideoContainer.removeAllViews();
            // A View can have only one parent; addView would throw if the ad view were still
            // attached to an earlier container.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            drawVideoContainer.addView(adView);
            drawVideoContainer.setVisibility(View.VISIBLE);
            drawImage.setVisibility(View.INVISIBLE);

        } else {
            // Any other mode only shows a toast; the title, texts and interaction below are still
            // bound.
            ToastUtils.showShort(StringUtils.getString(R.string.ad_show_error));
        }

        // --- 交互类型 ---
        int interactionType = adEntity.getInteractionType();
        // Types 2 and 3 share the visit label, 4 gets download and 5 gets call; any other type
        // hides the title.
        customLevelTitle.setVisibility(View.VISIBLE);
        switch (interactionType) {
            case 2:
            case 3:
                customLevelTitle.setText(R.string.ad_action_visit);
                break;
            case 4:
                customLevelTitle.setText(R.string.ad_action_download);
                break;
            case 5:
                customLevelTitle.setText(R.string.ad_action_call);
                break;
            default:
                customLevelTitle.setVisibility(View.GONE);
                break;
        }

        // --- Logo / 标题 / 描述 ---
        GlideApp.with(getContext())
                .load(adEntity.getAdLogo())
                .skipMemoryCache(true)
                .into(adLogo);

        // The ad title goes into the slot that shows the coin price on goods rows, and the
        // description into the name slot.
        drawInfo.setText(adEntity.getTitle());
        contentTV.setText(adEntity.getDescription());

        // --- 注册交互 ---
        List<View> clickViewList = new ArrayList<>();
        // Taps on the container, title text and description count as normal ad clicks.
        clickViewList.add(drawContainer);
        clickViewList.add(drawInfo);
        clickViewList.add(contentTV);

        List<View> creativeViewList = new ArrayList<>();
        // The action label is registered separately as the creative (call-to-action) view.
        creativeViewList.add(customLevelTitle);

        // The container is the root view that the ad SDK tracks for impressions and clicks.
        adFeed.registerViewForInteraction(drawContainer, clickViewList, creativeViewList);
    }

}
